// Stand-in for Minecraft's ProjectileUtil (class_1675): what a moving entity runs into this tick.
package net.minecraft;

import java.util.function.Predicate;

import standin.Raycast;

public final class class_1675 {
    private class_1675() {
    }

    /** The first block or entity on the way from the entity's position along its motion. */
    public static class_239 method_49997(class_1297 entity, Predicate<class_1297> canHit) {
        class_1937 level = entity.method_37908();
        class_243 from = entity.method_19538();
        class_243 to = from.method_1019(entity.method_18798());
        class_239 blockHit = level.method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, entity));
        if (blockHit.method_17783() != class_239.class_240.field_1333) {
            to = blockHit.method_17784();
        }
        class_3966 nearest = null;
        double best = Double.MAX_VALUE;
        class_238 sweep = entity.method_5829().method_1012(to.field_1352 - from.field_1352, to.field_1351 - from.field_1351, to.field_1350 - from.field_1350).method_1014(1.0);
        for (class_1297 other : level.method_8333(entity, sweep, canHit)) {
            Raycast.Entry entry = Raycast.clip(other.method_5829().method_1014(0.3), from, to);
            if (entry != null && entry.t() < best) {
                best = entry.t();
                nearest = new class_3966(other, from.method_1019(to.method_1020(from).method_1021(entry.t())));
            }
        }
        return nearest != null ? nearest : blockHit;
    }
}
