// Stand-in for Minecraft's EntityGetter (class_1924).
package net.minecraft;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

public interface class_1924 {
    List<? extends class_1657> method_18456();

    <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter);

    default <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        return method_8390(type, box, e -> !e.method_7325());
    }

    default List<class_1297> method_8333(@Nullable class_1297 except, class_238 box, Predicate<? super class_1297> filter) {
        return method_8390(class_1297.class, box, e -> e != except && filter.test(e));
    }

    default boolean method_18458(double x, double y, double z, double range) {
        for (class_1657 p : method_18456()) {
            if (!p.method_7325() && p.method_5805()) {
                double dx = p.method_23317() - x, dy = p.method_23318() - y, dz = p.method_23321() - z;
                if (range < 0 || dx * dx + dy * dy + dz * dz < range * range) return true;
            }
        }
        return false;
    }

    default @Nullable class_1657 method_18459(double x, double y, double z, double range, boolean survivalOnly) {
        class_1657 best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_1657 p : method_18456()) {
            if (p.method_7325() || (survivalOnly && p.method_7337())) continue;
            double dx = p.method_23317() - x, dy = p.method_23318() - y, dz = p.method_23321() - z;
            double d = dx * dx + dy * dy + dz * dz;
            if ((range < 0 || d < range * range) && d < bestDist) {
                best = p;
                bestDist = d;
            }
        }
        return best;
    }

    default @Nullable class_1657 method_18460(class_1297 entity, double range) {
        return method_18459(entity.method_23317(), entity.method_23318(), entity.method_23321(), range, false);
    }

    default @Nullable class_1657 method_18470(UUID uuid) {
        for (class_1657 p : method_18456()) {
            if (p.method_5667().equals(uuid)) return p;
        }
        return null;
    }
}
