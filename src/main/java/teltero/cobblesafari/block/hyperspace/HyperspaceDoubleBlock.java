/*
 * Stacks two cells and tells them apart by class_2741.field_12533: field_12607 is the lower cell
 * and field_12609 the upper. method_9605 admits only a lower half, method_9567 then writes the
 * upper cell, method_9558 checks each half's support, and method_9559 clears a cell whose check
 * fails.
 */
package teltero.cobblesafari.block.hyperspace;

import com.mojang.serialization.MapCodec;

import teltero.cobblesafari.block.base.MultiCellBreak;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2756;
import net.minecraft.class_2769;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

/**
 * A block two cells tall. The lower half needs a sturdy top face below it and
 * places the upper half above itself; breaking one half breaks the other.
 */
public class HyperspaceDoubleBlock extends class_2248 {
    public static final MapCodec<HyperspaceDoubleBlock> CODEC = method_54094(HyperspaceDoubleBlock::new);

    public HyperspaceDoubleBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default state is the lower half; only method_9567 creates an upper one.
        method_9590(field_10647.method_11664().method_11657(class_2741.field_12533, class_2756.field_12607));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Only the half property is registered; this block has no facing.
        builder.method_11667(new class_2769[] { class_2741.field_12533 });
    }

    @Override
    @Nullable
    public class_2680 method_9605(class_1750 context) {
        class_2338 pos = context.method_8037();
        class_1937 level = context.method_8045();
        boolean supported = level.method_8320(pos.method_10074()).method_26206(level, pos.method_10074(), class_2350.field_11036);
        // Placement returns null when the cell below lacks the sturdy field_11036 face, when the
        // position's method_10264 value is at or above method_31600() - 1, or when the cell above
        // cannot be replaced in this context. If method_31600() returned 320, a value of 319 would
        // be refused and 318 allowed, leaving room for the upper half.
        if (!supported || pos.method_10264() >= level.method_31600() - 1 || !level.method_8320(pos.method_10084()).method_26166(context)) {
            return null;
        }
        return method_9564().method_11657(class_2741.field_12533, class_2756.field_12607);
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        // Only a lower half writes its partner, so writing the upper state does not chain further
        // upward.
        if (state.method_11654(class_2741.field_12533) == class_2756.field_12607) {
            level.method_8652(pos.method_10084(), state.method_11657(class_2741.field_12533, class_2756.field_12609), 3);
        }
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        class_2756 half = state.method_11654(class_2741.field_12533);
        if (half == class_2756.field_12607) {
            return level.method_8320(pos.method_10074()).method_26206(level, pos.method_10074(), class_2350.field_11036);
        }
        class_2680 below = level.method_8320(pos.method_10074());
        return below.method_27852(this) && below.method_11654(class_2741.field_12533) == class_2756.field_12607;
    }

    @Override
    public class_2680 method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        // The partner is broken through MultiCellBreak.breakOtherHalf before the parent handles
        // this cell.
        MultiCellBreak.breakOtherHalf(level, pos, state, player, this);
        return super.method_9576(level, pos, state, player);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
                                     class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // A lower half that loses its base, or an upper half whose lower half is gone, becomes
        // class_2246.field_10124's default state instead of staying.
        if (!method_9558(state, level, pos)) {
            return class_2246.field_10124.method_9564();
        }
        return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }
}
