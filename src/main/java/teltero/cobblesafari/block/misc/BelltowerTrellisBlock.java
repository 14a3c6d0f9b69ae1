/*
 * A waterloggable floor plate with no facing. Its outline is three pixels high, while its
 * collision is slightly taller at 3.5 pixels. Landing on it replaces the inherited landing
 * handling with a call that passes 0.0F as the second argument to method_5747. Waterlogging
 * follows the same placement and neighbour-update pattern as the ramp block.
 */
package teltero.cobblesafari.block.misc;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1297;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class BelltowerTrellisBlock extends class_2248 implements class_3737 {
    public static final MapCodec<BelltowerTrellisBlock> CODEC = method_54094(BelltowerTrellisBlock::new);
    public static final class_2746 WATERLOGGED = class_2741.field_12508;

    /**
     * A union of the single 3-pixel box with no other shapes, so it is just that box.
     */
    private static final class_265 SHAPE = class_259.method_17786(
            class_2248.method_9541(0, 0, 0, 16, 3, 16),
            new class_265[0]
    );

    /**
     * Half a pixel above the outline, so entities stand on a surface higher than the visible top.
     */
    private static final class_265 COLLISION_SHAPE = class_2248.method_9541(0, 0, 0, 16, 3.5, 16);

    public BelltowerTrellisBlock(class_4970.class_2251 properties) {
        super(properties);
        // Not waterlogged unless placement finds field_15910 at the position.
        this.method_9590(this.field_10647.method_11664().method_11657(WATERLOGGED, false));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(WATERLOGGED);
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 context) {
        class_3610 fluid = context.method_8045().method_8316(context.method_8037());
        // Only the fluid already in the target position matters; the clicked face and facing are
        // ignored.
        return this.method_9564().method_11657(WATERLOGGED, fluid.method_15772() == class_3612.field_15910);
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        // Waterlogged states expose a still field_15910 fluid.
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
                                     class_1936 level, class_2338 pos, class_2338 neighborPos) {
        if (state.method_11654(WATERLOGGED)) {
            // Keeps adjacent water flowing after a neighbour update by scheduling a fluid tick at
            // this position.
            level.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(level));
        }
        return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos,
                                 class_3726 context) {
        return SHAPE;
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos,
                                    class_3726 context) {
        return COLLISION_SHAPE;
    }

    @Override
    public void method_9554(class_1937 level, class_2680 state, class_2338 pos, class_1297 entity, float fallDistance) {
        // The super method is not called; the fall distance is handed to method_5747 with 0.0F as
        // the second argument and the source from method_48827.
        entity.method_5747(fallDistance, 0.0F, level.method_48963().method_48827());
    }
}
