/*
 * Defines a small bell block with a block entity and optional waterlogging. Right-clicking a side
 * face, or hitting the block, calls ring. On the server, ring queues a synced block event carrying
 * the rung face's id and plays a chime. The event then reaches method_9592, which hands it to the
 * block entity. Clicks on the top or bottom face do nothing and pass on.
 */
package teltero.cobblesafari.block.misc;

import com.mojang.serialization.MapCodec;

import teltero.cobblesafari.block.base.HorizontalModelBlock;
import teltero.cobblesafari.block.base.Waterlogged;
import teltero.cobblesafari.init.ModSounds;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2769;
import net.minecraft.class_3419;
import net.minecraft.class_3610;
import net.minecraft.class_3737;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

/**
 * The belltower bell. Using or hitting it on a side face rings it: a chime is played and a
 * synced block event carrying the face is passed to its block entity.
 */
public class BelltowerBellBlock extends HorizontalModelBlock implements class_2343, class_3737 {

    /** Synced block event id for a ring; the event data is the rung face's id. */
    public static final int EVENT_RING = 1;

    /**
     * Pixel units: a 7x7 body from y 7 to 14 plus a 2x2 headstock reaching the block's top.
     */
    public static final class_265 SHAPE = class_259.method_1084(
            class_2248.method_9541(4.5, 7, 4.5, 11.5, 14, 11.5),   // bell body
            class_2248.method_9541(7, 14, 7, 9, 16, 9));           // headstock

    // Kept so the codec can rebuild the block with the same settings.
    private final HorizontalModelBlock.Settings settings;

    public BelltowerBellBlock(class_4970.class_2251 properties, HorizontalModelBlock.Settings settings) {
        super(properties, settings);
        // The settings are saved before the default state is set, so the codec lambda can read
        // them.
        this.settings = settings;
        this.method_9590(this.field_10647.method_11664()
                .method_11657(field_11177, class_2350.field_11043)
                .method_11657(Waterlogged.WATERLOGGED, false));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        // The lambda reads the saved field, so each rebuilt block gets this instance's settings.
        return method_54094(props -> new BelltowerBellBlock(props, settings));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // The parent registers its properties, including the facing set in the constructor, and
        // waterlogging is added on top.
        super.method_9515(builder);
        builder.method_11667(Waterlogged.WATERLOGGED);
    }

    @Override
    @Nullable
    public class_2680 method_9605(class_1750 context) {
        class_2680 state = super.method_9605(context);
        // Keeps the parent's facing and cancels placement when the parent returns null.
        return state == null ? null : state.method_11657(Waterlogged.WATERLOGGED, Waterlogged.atPlacement(context));
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        return Waterlogged.fluidState(state, super.method_9545(state));
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
                                     class_1936 world, class_2338 pos, class_2338 neighborPos) {
        Waterlogged.scheduleTick(state, world, pos);
        return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
                                      class_3965 hit) {
        // success(isClient) gives a hand swing on the client and a consumed result on the server.
        // A top or bottom face returns PASS, so other handling can go ahead.
        return ring(world, pos, hit.method_17780())
                ? class_1269.method_29236(world.method_8608())
                : class_1269.field_5811;
    }

    /** Hitting the bell rings the side facing the player. */
    @Override
    protected void method_9606(class_2680 state, class_1937 world, class_2338 pos, class_1657 player) {
        // The returned flag is ignored. The face chosen here is always horizontal, so the ring
        // always goes ahead.
        ring(world, pos, nearestHorizontalFace(player, pos));
    }

    private boolean ring(class_1937 world, class_2338 pos, class_2350 face) {
        // Faces on the vertical axis are refused on both sides, so the client and the server agree
        // on the result.
        if (!face.method_10166().method_10179()) {
            return false; // only side faces ring
        }
        // Only the server queues the event and the sound. The client still returns true, so it
        // shows the same success.
        if (!world.method_8608()) {
            // The data value is the face id, which the block entity receives through method_9592.
            world.method_8427(pos, this, EVENT_RING, face.method_10146());
            // A null player means every nearby player hears the chime, including the one who rang
            // it.
            world.method_8396(null, pos, ModSounds.BELL_CHIME, class_3419.field_15245, 1.0F, 1.0F);
        }
        return true;
    }

    /** Horizontal face of the block pointing toward {@code player}, by the larger horizontal offset. */
    private static class_2350 nearestHorizontalFace(class_1657 player, class_2338 pos) {
        double dx = player.method_23317() - (pos.method_10263() + 0.5);
        double dz = player.method_23321() - (pos.method_10260() + 0.5);
        // A tie goes to the X axis. A player at offset (2, -1) from the block centre gets
        // field_11034; a player at (-1, -3) gets field_11043.
        if (Math.abs(dx) >= Math.abs(dz)) {
            return dx < 0 ? class_2350.field_11039 : class_2350.field_11034;
        }
        return dz < 0 ? class_2350.field_11043 : class_2350.field_11035;
    }

    @Override
    protected boolean method_9592(class_2680 state, class_1937 world, class_2338 pos, int type, int data) {
        class_2586 blockEntity = world.method_8321(pos);
        // With no block entity the event is dropped. Otherwise the block entity's return value
        // decides whether the event counts as handled.
        return blockEntity != null && blockEntity.method_11004(type, data);
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // A new block entity is created for every bell state.
        return new BelltowerBellBlockEntity(pos, state);
    }
}
