// Stand-in for Minecraft's CollisionGetter (class_1941).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_1941 extends class_1922 {
    /** Whether the box runs into the collision shape of a block (entities are not counted). */
    default boolean method_39454(@Nullable class_1297 entity, class_238 box) {
        int x0 = (int) Math.floor(box.field_1323), x1 = (int) Math.floor(box.field_1320 - 1.0E-7);
        int y0 = (int) Math.floor(box.field_1322) - 1, y1 = (int) Math.floor(box.field_1325 - 1.0E-7);
        int z0 = (int) Math.floor(box.field_1321), z1 = (int) Math.floor(box.field_1324 - 1.0E-7);
        class_3726 context = entity == null ? class_3726.method_16194() : class_3726.method_16195(entity);
        for (class_2338 pos : class_2338.method_10097(new class_2338(x0, y0, z0), new class_2338(x1, y1, z1))) {
            class_2680 state = method_8320(pos);
            for (class_238 b : state.method_26194(this, pos, context).method_1090()) {
                if (b.method_996(pos).method_994(box)) {
                    return true;
                }
            }
        }
        return false;
    }
}
