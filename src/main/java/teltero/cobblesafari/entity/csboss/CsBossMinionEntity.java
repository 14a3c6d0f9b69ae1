/*
 * Extends AbstractAttackEntity, with maxLifespan returning LIFESPAN, and keeps its look in synced
 * data: species, height, alpha, pose and an attack counter. Height drives the hitbox through
 * method_18377. The size is recomputed wherever the height changes: in setLook on the side that
 * calls it, and in method_5674 when the synced value arrives. Facing is computed as a yaw toward a
 * point, and the balm proxy flag decides whether projectiles can hit it.
 */
package teltero.cobblesafari.entity.csboss;

import teltero.cobblesafari.entity.csboss.attacks.AbstractAttackEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3532;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

/**
 * A Pokémon an attack calls up for a while: its species and height, how opaque it is, a forced
 * pose (0 standing, 1 running, 2 flying) and its attack animation. A balm proxy stands in for the
 * hidden boss: balm that reaches it calms the boss.
 */
public class CsBossMinionEntity extends AbstractAttackEntity {

    private static final int LIFESPAN = 600;
    /** Most degrees faceTarget turns per call. */
    private static final float TURN_SPEED = 30.0F;

    private static final class_2940<String> DATA_SPECIES =
            class_2945.method_12791(CsBossMinionEntity.class, class_2943.field_13326);
    private static final class_2940<Float> DATA_HEIGHT =
            class_2945.method_12791(CsBossMinionEntity.class, class_2943.field_13320);
    private static final class_2940<Float> DATA_ALPHA =
            class_2945.method_12791(CsBossMinionEntity.class, class_2943.field_13320);
    private static final class_2940<Integer> DATA_POSE =
            class_2945.method_12791(CsBossMinionEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> DATA_ATTACKS =
            class_2945.method_12791(CsBossMinionEntity.class, class_2943.field_13327);

    /**
     * Not in the synced data and not saved, so on clients it stays false and method_5863 returns
     * false there.
     */
    private boolean balmProxy;

    public CsBossMinionEntity(class_1299<? extends CsBossMinionEntity> type, class_1937 level) {
        super(type, level);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // super is called first so the entries of AbstractAttackEntity are defined as well.
        super.method_5693(builder);
        builder.method_56912(DATA_SPECIES, "");
        builder.method_56912(DATA_HEIGHT, 1.0F);
        builder.method_56912(DATA_ALPHA, 1.0F);
        builder.method_56912(DATA_POSE, 0);
        builder.method_56912(DATA_ATTACKS, 0);
    }

    @Override
    protected int maxLifespan() {
        return LIFESPAN;
    }

    /** Its species and height in blocks; the hitbox follows the height. */
    public void setLook(String species, float height) {
        this.field_6011.method_12778(DATA_SPECIES, species);
        this.field_6011.method_12778(DATA_HEIGHT, height);
        // The size is recomputed at once on this side; other sides do it in method_5674 when
        // DATA_HEIGHT arrives.
        method_18382();
    }

    public String getSpecies() {
        return this.field_6011.method_12789(DATA_SPECIES);
    }

    @Override
    public void method_5674(class_2940<?> data) {
        super.method_5674(data);
        // Only a height change needs a resize; the other synced values do not affect the box.
        if (DATA_HEIGHT.equals(data)) {
            method_18382();
        }
    }

    @Override
    public class_4048 method_18377(class_4050 pose) {
        float height = this.field_6011.method_12789(DATA_HEIGHT);
        // Width is height * 0.6 for every pose, so a height of 2.5 gives a box 1.5 wide and 2.5
        // tall.
        return class_4048.method_18384(height * 0.6F, height);
    }

    public float getAlpha() {
        return this.field_6011.method_12789(DATA_ALPHA);
    }

    public void setAlpha(float alpha) {
        this.field_6011.method_12778(DATA_ALPHA, alpha);
    }

    public int getForcedPose() {
        return this.field_6011.method_12789(DATA_POSE);
    }

    public void setForcedPose(int pose) {
        this.field_6011.method_12778(DATA_POSE, pose);
    }

    public void triggerAttackAnimation() {
        this.field_6011.method_12778(DATA_ATTACKS, this.field_6011.method_12789(DATA_ATTACKS) + 1);
    }

    public boolean isBalmProxy() {
        return balmProxy;
    }

    public void setBalmProxy(boolean balmProxy) {
        this.balmProxy = balmProxy;
    }

    /** Turns at once toward the point. */
    public void faceTargetInstant(class_243 target) {
        float yaw = yawTo(target);
        method_36456(yaw);
        // Unlike faceTarget, this also sets field_5982, so both yaw fields hold the same value at
        // once.
        this.field_5982 = yaw;
    }

    /** Turns toward the point, at most TURN_SPEED degrees. */
    public void faceTarget(class_243 target) {
        // method_15388 moves from the current yaw toward the target by at most TURN_SPEED, so a
        // 90-degree turn takes three calls.
        method_36456(class_3532.method_15388(method_36454(), yawTo(target), TURN_SPEED));
    }

    private float yawTo(class_243 target) {
        // atan2(dz, dx) gives the angle from the +x axis, and subtracting 90 shifts it: a target
        // due +z gives 90 - 90 = 0, and one due +x gives 0 - 90 = -90.
        return (float) Math.toDegrees(Math.atan2(target.field_1350 - method_23321(), target.field_1352 - method_23317())) - 90.0F;
    }

    /** Balm hits a proxy. */
    @Override
    public boolean method_5863() {
        // Even a proxy cannot be hit once method_31481 is true.
        return balmProxy && !method_31481();
    }
}
