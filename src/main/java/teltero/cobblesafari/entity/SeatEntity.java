/*
 * Lets a player sit on a HorizontalModelBlock. trySit spawns one SeatEntity at the block's centre,
 * at a height given in sixteenths of a block, rotated to the block's seatFront, and mounts the
 * player on it. Each server tick the seat removes itself once it has no passengers or its block is
 * no longer a seat. On dismount the rider is placed at a free spot in front of the seat, else
 * above it, else by the base class. Nothing is written to or read from tags.
 */
package teltero.cobblesafari.entity;

import teltero.cobblesafari.block.base.HorizontalModelBlock;
import teltero.cobblesafari.init.ModEntities;

import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2945;
import net.minecraft.class_5275;

import org.jetbrains.annotations.Nullable;

public class SeatEntity extends class_1297 {

    public SeatEntity(class_1299<? extends SeatEntity> type, class_1937 level) {
        super(type, level);
        this.field_5960 = true;
        this.method_5875(true);
        this.method_5648(true);
    }

    public static class_1269 trySit(class_1937 level, class_2338 pos, class_2680 state,
                                    class_1657 player, double heightPx) {
        // Any of these four player checks returns field_5811 before the world is touched, so the
        // interaction can fall through.
        if (!player.method_6047().method_7960() || player.method_21823()
                || player.method_5765() || player.method_7325()) {
            return class_1269.field_5811;
        }
        // Allows one sitter per block: any SeatEntity whose box meets this block's box refuses a
        // second one.
        if (!level.method_18467(SeatEntity.class, new class_238(pos)).isEmpty()) {
            return class_1269.field_5811;
        }
        if (!(state.method_26204() instanceof HorizontalModelBlock block)) {
            return class_1269.field_5811;
        }
        // The client reports field_5812 without spawning, so only the server creates and mounts
        // the seat.
        if (level.field_9236) {
            return class_1269.field_5812;
        }
        SeatEntity seat = new SeatEntity(ModEntities.SEAT, level);
        class_2350 front = block.seatFront(state);
        // Example: heightPx 8 puts the seat at pos.y + 0.5, centred at x + 0.5 and z + 0.5, with
        // its yaw taken from the front direction.
        seat.method_5808(pos.method_10263() + 0.5, pos.method_10264() + heightPx / 16.0, pos.method_10260() + 0.5,
                front.method_10144(), 0.0f);
        level.method_8649(seat);
        player.method_5804(seat);
        return class_1269.field_21466;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // trySit requires only a HorizontalModelBlock, but this check also requires isSeat(). A
        // seat placed on a block whose isSeat() is false is therefore removed on the next server
        // tick.
        if (!this.method_37908().field_9236
                && (this.method_5685().isEmpty()
                    || !isSeat(this.method_37908().method_8320(this.method_24515())))) {
            this.method_31472();
        }
    }

    private static boolean isSeat(class_2680 state) {
        return state.method_26204() instanceof HorizontalModelBlock block && block.isSeat();
    }

    @Override
    public class_243 method_24829(class_1309 passenger) {
        class_2338 seatPos = this.method_24515();
        class_2680 state = this.method_37908().method_8320(seatPos);
        // The block in front, seatFront, is tried first, and only while the block is still a seat.
        // The block above is tried next, and the base class is the last fallback.
        if (state.method_26204() instanceof HorizontalModelBlock block && block.isSeat()) {
            class_2338 front = seatPos.method_10093(block.seatFront(state));
            class_243 spot = safeSpot(passenger, front);
            if (spot != null) {
                return spot;
            }
        }
        class_243 above = safeSpot(passenger, seatPos.method_10084());
        return above != null ? above : super.method_24829(passenger);
    }

    @Nullable
    private class_243 safeSpot(class_1309 passenger, class_2338 pos) {
        // method_30769 is given the passenger's own entity type, so the spot is checked for that
        // rider.
        return class_5275.method_30769(passenger.method_5864(), this.method_37908(), pos, true);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5749(class_2487 tag) {
    }

    @Override
    protected void method_5652(class_2487 tag) {
    }
}
