// Stand-in for Minecraft's ThrowableProjectile (class_1682): a thrown projectile that flies under
// gravity and drag, and hits the first block or entity on its way.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_1682 extends class_1676 {
    protected class_1682(class_1299<? extends class_1682> type, class_1937 level) {
        super(type, level);
    }

    protected class_1682(class_1299<? extends class_1682> type, class_1309 owner, class_1937 level) {
        this(type, level);
        method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        method_7432(owner);
    }

    @Override
    public double method_7490() {
        return 0.03;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_243 from = method_19538();
        class_243 to = from.method_1019(method_18798());
        class_239 hit = firstHit(from, to);
        if (hit != null) {
            method_7488(hit);
            if (method_31481()) {
                return;
            }
        }
        class_243 motion = method_18798();
        method_5814(to.field_1352, to.field_1351, to.field_1350);
        method_18800(motion.field_1352 * 0.99, motion.field_1351 * 0.99 - method_7490(), motion.field_1350 * 0.99);
    }

    /** The nearest hit between from and to: a block's collision shape or an entity it can hit. */
    private @Nullable class_239 firstHit(class_243 from, class_243 to) {
        class_239 best = null;
        double bestDist = Double.MAX_VALUE;
        class_238 sweep = new class_238(from, to).method_1014(1.0);
        for (class_2338 pos : class_2338.method_10097(class_2338.method_49638(new class_243(sweep.field_1323, sweep.field_1322, sweep.field_1321)),
                class_2338.method_49638(new class_243(sweep.field_1320, sweep.field_1325, sweep.field_1324)))) {
            class_2338 at = pos.method_10062();
            for (class_238 box : method_37908().method_8320(at).method_26220(method_37908(), at).method_1090()) {
                java.util.Optional<class_243> point = box.method_996(at).method_992(from, to);
                if (point.isPresent() && point.get().method_1025(from) < bestDist) {
                    bestDist = point.get().method_1025(from);
                    best = new class_3965(point.get(), faceHit(box.method_996(at), point.get()), at, false);
                }
            }
        }
        for (class_1297 entity : method_37908().method_8333(this, sweep, this::method_26958)) {
            java.util.Optional<class_243> point = entity.method_5829().method_1014(0.3).method_992(from, to);
            if (point.isPresent() && point.get().method_1025(from) < bestDist) {
                bestDist = point.get().method_1025(from);
                best = new class_3966(entity, point.get());
            }
        }
        return best;
    }

    private static class_2350 faceHit(class_238 box, class_243 point) {
        class_2350 face = class_2350.field_11036;
        double nearest = Double.MAX_VALUE;
        for (class_2350 d : class_2350.values()) {
            double plane = d.method_10171() == class_2350.class_2352.field_11056 ? box.method_990(d.method_10166()) : box.method_1001(d.method_10166());
            double gap = Math.abs(d.method_10166().method_10172(point.field_1352, point.field_1351, point.field_1350) - plane);
            if (gap < nearest) {
                nearest = gap;
                face = d;
            }
        }
        return face;
    }
}
