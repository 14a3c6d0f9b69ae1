// Stand-in for Minecraft's ThrowableProjectile (class_1682): flies each tick by its motion, slowed
// by drag and pulled by gravity, and hits what lies on its way.
package net.minecraft;

public abstract class class_1682 extends class_1676 {

    protected class_1682(class_1299<? extends class_1682> type, class_1937 level) {
        super(type, level);
    }

    protected class_1682(class_1299<? extends class_1682> type, double x, double y, double z, class_1937 level) {
        this(type, level);
        method_5814(x, y, z);
    }

    protected class_1682(class_1299<? extends class_1682> type, class_1309 owner, class_1937 level) {
        this(type, owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321(), level);
        method_7432(owner);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_239 hit = class_1675.method_49997(this, this::method_26958);
        class_243 motion = method_18798();
        boolean missed = hit.method_17783() == class_239.class_240.field_1333;
        // Unlike Minecraft's projectile, this stub never turns to face its motion and makes no
        // bubbles in water.
        method_33574(missed ? method_19538().method_1019(motion) : hit.method_17784());
        if (!missed && method_5805()) {
            method_7488(hit);
        }
        double drag = method_5799() ? 0.8 : 0.99;
        method_18799(motion.method_1021(drag).method_1031(0.0, -method_7490(), 0.0));
    }

    @Override
    protected double method_7490() {
        return 0.03;
    }
}
