/*
 * A hovering mob that sinks toward a target height above the ground column under it, turns toward
 * the nearest player in range, and passes a right-click to SafariDroneExitHandler.requestExit.
 * Each tick it first settles its height on both sides. Then, on the server only, it turns toward a
 * player and removes itself once its age passes MiscConfig's balloon lifetime. The many overrides
 * that return false or do nothing turn off base-class behaviour instead of adding any.
 */
package teltero.cobblesafari.entity;

import teltero.cobblesafari.config.MiscConfig;
import teltero.cobblesafari.safari.SafariDroneExitHandler;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class SafariDroneEntity extends class_1308 {

    /**
     * Used both as the downward step per tick and as the snap threshold: a gap of at most 0.12
     * blocks is closed by setting Y directly rather than by moving.
     */
    private static final double DESCENT_SPEED = 0.12;
    /**
     * Added to the column height in hoverY, so the drone settles two blocks above that height.
     */
    public static final double HOVER_HEIGHT = 2.0;
    private static final double FACE_PLAYER_RANGE = 6.0;
    private static final float TURN_SPEED = 10.0f;

    public SafariDroneEntity(class_1299<? extends class_1308> entityType, class_1937 level) {
        super(entityType, level);
        this.method_5875(true);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 5.0)
                .method_26868(class_5134.field_23724, 20.0)
                .method_26868(class_5134.field_23725, 12.0)
                .method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_23719, 0.0)
                .method_26868(class_5134.field_23717, 0.0);
    }

    @Override
    protected void method_5959() {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!this.method_5805()) {
            return;
        }
        // Example: a column height of 64 gives a target of 66. At Y 66.5 the gap of 0.5 exceeds
        // 0.12, so velocity gets -0.12 added. At 66.1 the gap is 0.1, so motion is zeroed and Y is
        // snapped to 66. Below the target the gap is negative, so the drone is snapped up instead.
        double targetY = hoverY();
        if (this.method_23318() - targetY > DESCENT_SPEED) {
            method_18800(0.0, -DESCENT_SPEED, 0.0);
        } else {
            method_18799(class_243.field_1353);
            // Only the non-client side moves the drone to the exact target, and only when it is
            // not already there.
            if (!method_37908().field_9236 && method_23318() != targetY) {
                method_5814(method_23317(), targetY, method_23321());
            }
        }
        if (!method_37908().field_9236) {
            faceNearestPlayer();
            // field_6012 is compared against the configured lifetime on every server tick, so
            // changing the config affects drones that already exist.
            if (this.field_6012 > MiscConfig.getBalloonLifetimeTicks()) {
                method_31472();
            }
        }
    }

    private void faceNearestPlayer() {
        // A null result (no player within FACE_PLAYER_RANGE blocks) leaves the yaw unchanged.
        class_1657 player = this.method_37908().method_18460(this, FACE_PLAYER_RANGE);
        if (player == null) {
            return;
        }
        double dx = player.method_23317() - this.method_23317();
        double dz = player.method_23321() - this.method_23321();
        // The target yaw comes from method_15349 on the horizontal offsets dz and dx only, so the
        // player's height has no effect.
        float targetYaw = (float) (class_3532.method_15349(dz, dx) * 57.2957763671875) - 90f;
        // TURN_SPEED is passed as the step argument, so the new yaw is stepped from the current
        // one rather than jumping to the target. The result is then written through three setters
        // so they all hold the same angle.
        float yaw = class_3532.method_15388(this.method_36454(), targetYaw, TURN_SPEED);
        this.method_36456(yaw);
        this.method_5636(yaw);
        this.method_5847(yaw);
    }

    /**
     * Recomputed each tick from the heightmap at the drone's current block column, so the target
     * height follows the terrain as the drone moves.
     */
    private double hoverY() {
        return this.method_37908().method_8624(class_2902.class_2903.field_13197, method_31477(), method_31479())
                + HOVER_HEIGHT;
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // A call with any hand other than field_5808, or on a dead drone, returns field_5811 and
        // requests nothing.
        if (hand != class_1268.field_5808 || !this.method_5805()) {
            return class_1269.field_5811;
        }
        // Only a class_3222 player starts the exit; the return value still depends on field_9236
        // for both sides.
        if (player instanceof class_3222 serverPlayer) {
            SafariDroneExitHandler.requestExit(serverPlayer);
        }
        return class_1269.method_29236(this.method_37908().field_9236);
    }

    @Override
    protected class_3414 method_6011(class_1282 damageSource) {
        return class_3417.field_14959;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_15055;
    }

    @Override
    protected void method_6087(class_1297 entity) {
    }

    @Override
    protected boolean method_29920() {
        return false;
    }

    @Override
    public boolean method_5974(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public boolean method_30948() {
        return false;
    }

    @Override
    protected void method_5623(double y, boolean onGround, class_2680 state, class_2338 pos) {
    }

    @Override
    public boolean method_5747(float fallDistance, float multiplier, class_1282 source) {
        return false;
    }

    @Override
    public boolean method_5931() {
        return false;
    }

    @Override
    public boolean method_5810() {
        return false;
    }

}
