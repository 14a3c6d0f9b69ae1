/*
 * Keeps each bench's PART in step with the benches beside it. Both method_9605 and method_9559
 * hand a state to withPart, which checks the cell on each side of the state's field_11177
 * direction with joins and lets BenchPart.of pick the part. method_9569 keeps the part consistent
 * when the state is mirrored.
 */
package teltero.cobblesafari.block.hyperspace;

import com.mojang.serialization.MapCodec;

import teltero.cobblesafari.block.base.HorizontalModelBlock;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2415;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2754;
import net.minecraft.class_2769;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

/**
 * A bench that joins neighbouring benches facing the same way into runs; PART
 * records on which sides the bench is joined.
 */
public class HyperspaceBenchBlock extends HorizontalModelBlock {
    public static final class_2754<BenchPart> PART = class_2754.method_11850("part", BenchPart.class);

    public HyperspaceBenchBlock(class_4970.class_2251 properties, Settings settings) {
        super(properties, settings);
        // Benches start as SOLO; PART changes only when withPart runs.
        method_9590(method_9564().method_11657(PART, BenchPart.SOLO));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return method_54094(props -> new HyperspaceBenchBlock(props, settings));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        builder.method_11667(new class_2769[] { PART });
    }

    /**
     * The cell at method_10160 of the facing counts as east and the one at method_10170 as west,
     * so a matching bench only on the method_10160 side gives EAST.
     */
    private static class_2680 withPart(class_2680 state, class_1922 level, class_2338 pos) {
        class_2350 facing = state.method_11654(field_11177);
        boolean east = joins(facing, level.method_8320(pos.method_10093(facing.method_10160())));
        boolean west = joins(facing, level.method_8320(pos.method_10093(facing.method_10170())));
        return state.method_11657(PART, BenchPart.of(east, west));
    }

    /**
     * A neighbour joins only if it is a bench of this class with the same facing, so a bench
     * turned another way ends a run.
     */
    private static boolean joins(class_2350 facing, class_2680 neighbour) {
        return neighbour.method_26204() instanceof HyperspaceBenchBlock
                && neighbour.method_11654(field_11177) == facing;
    }

    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        class_2680 out = super.method_9569(state, mirror);
        if (mirror == class_2415.field_11302) {
            return out;
        }
        // PART comes from the original state: a mirror swaps left and right, so EAST and WEST
        // trade places, while SOLO and MIDDLE read the same both ways.
        BenchPart part = state.method_11654(PART);
        BenchPart mirrored = switch (part) {
            case EAST -> BenchPart.WEST;
            case WEST -> BenchPart.EAST;
            default -> part;
        };
        return out.method_11657(PART, mirrored);
    }

    @Override
    @Nullable
    public class_2680 method_9605(class_1750 context) {
        class_2680 state = super.method_9605(context);
        return state == null ? null : withPart(state, context.method_8045(), context.method_8037());
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level,
                                     class_2338 pos, class_2338 neighborPos) {
        class_2680 updated = super.method_9559(state, direction, neighborState, level, pos, neighborPos);
        // If the parent's update turned the cell into another block, that state has no PART and is
        // returned untouched.
        if (!updated.method_27852(this)) {
            return updated;
        }
        // Only an update from a direction whose axis is neither the facing's axis nor field_11052
        // recomputes PART.
        if (direction.method_10166() == state.method_11654(field_11177).method_10166()
                || direction.method_10166() == class_2350.class_2351.field_11052) {
            return updated;
        }
        return withPart(updated, level, pos);
    }
}
