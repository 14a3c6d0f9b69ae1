// Stand-in for Minecraft's Projectile (class_1676): an entity with an owner that is shot and hits
// things; it does not hit its owner before it has left the owner's box.
package net.minecraft;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * The hit handlers do nothing in this stub, while Minecraft's block hit lets the struck block
 * react to the projectile, as a target block or bell does.
 */
public abstract class class_1676 extends class_1297 {
    @Nullable
    private class_1297 owner;
    @Nullable
    private UUID ownerUuid;
    private boolean leftOwner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 level) {
        super(type, level);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    public void method_7432(@Nullable class_1297 owner) {
        this.owner = owner;
        this.ownerUuid = owner == null ? null : owner.method_5667();
    }

    /** The owner; after loading, found again by its UUID. */
    public @Nullable class_1297 method_24921() {
        if (owner == null && ownerUuid != null && method_37908() instanceof class_3218 level) {
            owner = level.method_14190(ownerUuid);
        }
        return owner;
    }

    @Override
    protected void method_5652(class_2487 tag) {
        if (ownerUuid != null) {
            tag.method_25927("Owner", ownerUuid);
        }
        tag.method_10556("LeftOwner", leftOwner);
    }

    @Override
    protected void method_5749(class_2487 tag) {
        this.ownerUuid = tag.method_25928("Owner") ? tag.method_25926("Owner") : null;
        this.leftOwner = tag.method_10577("LeftOwner");
    }

    /** Sets the motion along (x, y, z) at the speed, spread by the divergence, and faces it. */
    public void method_7485(double x, double y, double z, float speed, float divergence) {
        class_243 motion = new class_243(x, y, z).method_1029().method_1031(
                field_5974.method_43059() * 0.0075 * divergence, field_5974.method_43059() * 0.0075 * divergence,
                field_5974.method_43059() * 0.0075 * divergence).method_1021(speed);
        method_18799(motion);
        method_36456((float) (Math.atan2(motion.field_1352, motion.field_1350) * 180.0 / Math.PI));
        method_36457((float) (Math.atan2(motion.field_1351, motion.method_37267()) * 180.0 / Math.PI));
    }

    /** Shoots along the shooter's pitch and yaw (degrees), adding the shooter's own motion. */
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        double rad = Math.PI / 180.0;
        method_7485(-Math.sin(yaw * rad) * Math.cos(pitch * rad), -Math.sin((pitch + roll) * rad), Math.cos(yaw * rad) * Math.cos(pitch * rad),
                speed, divergence);
        class_243 own = shooter.method_18798();
        method_18799(method_18798().method_1031(own.field_1352, shooter.method_24828() ? 0.0 : own.field_1351, own.field_1350));
    }

    protected boolean method_26958(class_1297 target) {
        return target.method_5863() && target.method_5805() && !target.method_7325() && (method_24921() == null || leftOwner || target != owner);
    }

    /** What happens on a hit: the entity or block hit is handed on. */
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

    @Override
    public void method_5773() {
        if (!leftOwner) {
            leftOwner = method_24921() == null || !owner.method_5829().method_1014(1.0).method_994(method_5829());
        }
        super.method_5773();
    }
}
