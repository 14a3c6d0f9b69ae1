/*
 * Defines a fixed-shape block that can only be placed on, and only stays on, a block with a full
 * solid top face. The support rule in method_9558 serves both placement and the neighbour-update
 * check, so the two always agree. Entities touching it take damage on every collision call.
 */
package teltero.cobblesafari.block.ultraspace;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1297;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

/**
 * City barricade: a full-width outline over a slightly inset collision box. It needs a
 * sturdy block below and hurts entities inside it.
 */
public class MegapolisBarricadeBlock extends class_2248 {
    public static final MapCodec<MegapolisBarricadeBlock> CODEC = method_54094(MegapolisBarricadeBlock::new);

    private static final class_265 OUTLINE = class_2248.method_9541(0, 0, 0, 16, 12, 16);
    /**
     * Inset by one pixel on each horizontal side and 12 pixels tall like OUTLINE, so only the
     * horizontal extent differs between aiming at it and bumping into it.
     */
    private static final class_265 COLLISION = class_2248.method_9541(1, 0, 1, 15, 12, 15);

    public MegapolisBarricadeBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return OUTLINE;
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return COLLISION;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        class_2338 below = pos.method_10074();
        // Checks the upward face of the block below; for example, a full stone block qualifies and
        // a fence post does not.
        return level.method_8320(below).method_26206(level, below, class_2350.field_11036);
    }

    @Override
    @Nullable
    public class_2680 method_9605(class_1750 context) {
        class_2680 state = this.method_9564();
        // Returning null makes the placement fail, so the block is never placed without support.
        return method_9558(state, context.method_8045(), context.method_8037()) ? state : null;
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // Only a change below can remove support, so other directions skip the check and fall
        // through to the default update.
        if (direction == class_2350.field_11033 && !method_9558(state, level, pos)) {
            return class_2246.field_10124.method_9564();
        }
        return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    protected void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) {
        // Deals 1.0 (half a heart) per call, with no cooldown of its own here.
        entity.method_5643(level.method_48963().method_48826(), 1.0F);
    }
}
