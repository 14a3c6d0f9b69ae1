// Stand-in for Minecraft's Projectile (class_1676): an entity shot by an owner, which hits blocks
// and entities.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_1676 extends class_1297 {
    @Nullable
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 level) {
        super(type, level);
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

    public void method_7432(@Nullable class_1297 owner) {
        this.owner = owner;
    }

    public @Nullable class_1297 method_24921() {
        return owner;
    }

    /** Sets the motion to speed along (x, y, z), spread by divergence. */
    public void method_7485(double x, double y, double z, float speed, float divergence) {
        class_243 dir = new class_243(x, y, z).method_1029();
        method_18799(dir.method_1031(field_5974.method_43059() * 0.0075 * divergence, field_5974.method_43059() * 0.0075 * divergence,
                field_5974.method_43059() * 0.0075 * divergence).method_1021(speed));
    }

    /** Shoots along the shooter's look (pitch, yaw), adding the shooter's own motion. */
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        double rad = Math.PI / 180.0;
        method_7485(-Math.sin(yaw * rad) * Math.cos(pitch * rad), -Math.sin((pitch + roll) * rad),
                Math.cos(yaw * rad) * Math.cos(pitch * rad), speed, divergence);
        class_243 own = shooter.method_18798();
        method_18799(method_18798().method_1031(own.field_1352, shooter.method_24828() ? 0.0 : own.field_1351, own.field_1350));
    }

    /** Whether the projectile can hit the entity: a live target that is not its owner. */
    protected boolean method_26958(class_1297 entity) {
        return entity != owner && entity.method_5863() && entity.method_5805() && !entity.method_7325();
    }

    protected void method_7488(class_239 hit) {
        if (hit instanceof class_3966 entityHit) {
            method_7454(entityHit);
        } else if (hit instanceof class_3965 blockHit) {
            method_24920(blockHit);
        }
    }

    protected void method_7454(class_3966 hit) {
    }

    protected void method_24920(class_3965 hit) {
    }
}
