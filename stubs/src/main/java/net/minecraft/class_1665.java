// Stand-in for Minecraft's AbstractArrow (class_1665) with its Pickup rule (class_1666): flies by
// its motion and gravity, hurts the entity it hits by its speed and goes, or stops in the block it
// hits.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/**
 * Unlike Minecraft's arrow, this stub ignores the pickup stack and weapon. It has no critical
 * bonus or piercing, and it never bounces off an entity it fails to hurt. Once in the ground, it
 * is never picked up by a player.
 */
public abstract class class_1665 extends class_1676 {
    private static final double BASE_DAMAGE = 2.0;

    public class_1666 field_7572 = class_1666.field_7592;
    private boolean inGround;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 level) {
        super(type, level);
    }

    protected class_1665(class_1299<? extends class_1665> type, double x, double y, double z, class_1937 level, class_1799 pickup,
                         @Nullable class_1799 weapon) {
        this(type, level);
        method_5814(x, y, z);
    }

    protected class_1665(class_1299<? extends class_1665> type, class_1309 owner, class_1937 level, class_1799 pickup, @Nullable class_1799 weapon) {
        this(type, owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321(), level, pickup, weapon);
        method_7432(owner);
        if (owner instanceof class_1657) {
            this.field_7572 = class_1666.field_7593;
        }
    }

    protected abstract class_1799 method_57314();

    @Override
    protected double method_7490() {
        return 0.05;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (inGround) {
            return;
        }
        class_239 hit = class_1675.method_49997(this, this::method_26958);
        class_243 motion = method_18798();
        if (hit instanceof class_3966 entityHit) {
            method_33574(hit.method_17784());
            class_1282 source = new class_1282(method_37908().method_30349().method_30530(class_7924.field_42534).method_40290(class_8111.ARROW),
                    this, method_24921());
            entityHit.method_17782().method_5643(source, (float) Math.ceil(motion.method_1033() * BASE_DAMAGE));
            method_31472();
        } else if (hit.method_17783() == class_239.class_240.field_1332) {
            method_33574(hit.method_17784());
            method_18799(class_243.field_1353);
            this.inGround = true;
        } else {
            method_33574(method_19538().method_1019(motion));
            method_18799(motion.method_1021(0.99).method_1031(0.0, -method_7490(), 0.0));
        }
    }

    public enum class_1666 {
        field_7592,
        field_7593
    }
}
