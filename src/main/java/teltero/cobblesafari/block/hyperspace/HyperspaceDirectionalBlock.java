/*
 * Horizontal-facing decoration block whose outline is a body shape plus an arm shape, authored as
 * if facing north. The combined shape is precomputed for every facing once, in the constructor,
 * and looked up by facing. Wall-mounted blocks take their facing from the clicked wall side, need
 * a solid wall behind them, and turn to air when it is gone; others face the placer and always
 * stand.
 */
package teltero.cobblesafari.block.hyperspace;

import com.mojang.serialization.MapCodec;

import java.util.Map;

import teltero.cobblesafari.block.base.BlockShapeUtils;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

/**
 * A hyperspace model block facing one of four ways. Its shape, authored facing north, is the body
 * plus an arm; with {@code rotateShape} both turn with the facing. A {@code wallMounted} block
 * faces away from the wall it is put on and needs that wall to be sturdy.
 */
public class HyperspaceDirectionalBlock extends class_2383 {
    private final class_265 shape;
    private final boolean rotateShape;
    private final boolean wallMounted;
    private final class_265 armShape;
    private final Map<class_2350, class_265> shapes;

    public HyperspaceDirectionalBlock(class_4970.class_2251 properties, class_265 shape, boolean rotateShape, boolean wallMounted, class_265 armShape) {
        super(properties);
        this.shape = shape;
        this.rotateShape = rotateShape;
        this.wallMounted = wallMounted;
        this.armShape = armShape;
        // Body and arm are joined into one shape before rotation, so both turn together.
        class_265 whole = class_259.method_1084(shape, armShape);
        // The map is keyed by facing, with north as the unrotated start.
        this.shapes = BlockShapeUtils.precompute(whole, class_2350.field_11043);
        if (!rotateShape) {
            // With rotation off every facing maps to the same north-authored shape.
            shapes.replaceAll((facing, turned) -> whole);
        }
        method_9590(this.field_10647.method_11664().method_11657(field_11177, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        // The codec rebuilds the block with the same shapes and flags, since properties alone
        // cannot supply them.
        return method_54094(props -> new HyperspaceDirectionalBlock(props, shape, rotateShape, wallMounted, armShape));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177);
    }

    @Override
    public @Nullable class_2680 method_9605(class_1750 context) {
        class_2350 clicked = context.method_8038();
        // Example: clicking the east side of a wall block gives facing east, with the wall to the
        // west; a click on a top or bottom face falls back to the reverse of the player's facing.
        class_2350 facing = wallMounted && clicked.method_10166().method_10179() ? clicked : context.method_8042().method_10153();
        class_2680 state = method_9564().method_11657(field_11177, facing);
        // Returning null cancels the placement when no sturdy wall is behind.
        return method_9558(state, context.method_8045(), context.method_8037()) ? state : null;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        if (!wallMounted) {
            return true;
        }
        class_2350 facing = state.method_11654(field_11177);
        // The supporting wall is the block behind, opposite the facing.
        class_2338 wall = pos.method_10093(facing.method_10153());
        // That wall's face toward this block must be a full solid square.
        return level.method_8320(wall).method_26206(level, wall, facing);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // Any neighbour change recheck; losing support turns the block into air.
        return method_9558(state, level, pos) ? state : class_2246.field_10124.method_9564();
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Only a lookup, since every facing was prepared in the constructor.
        return shapes.get(state.method_11654(field_11177));
    }
}
