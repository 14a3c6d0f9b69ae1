// Stand-in for Minecraft's DismountHelper (class_5275): where a rider can stand when getting off.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public final class class_5275 {
    private class_5275() {
    }

    /** The spot on top of the block at pos, if the entity's box fits there without colliding. */
    public static @Nullable class_243 method_30769(class_1299<?> type, class_1941 level, class_2338 pos, boolean checkAbove) {
        // The boolean is ignored here; in the game, when it is false, a block tagged
        // invalid-spawn-inside gives null.
        class_265 floor = level.method_8320(pos).method_26220(level, pos);
        double top = floor.method_1110() ? 0.0 : floor.method_1105(class_2350.class_2351.field_11052);
        if (top > 1.0) {
            return null;
        }
        if (floor.method_1110()) {
            class_2338 below = pos.method_10074();
            class_265 under = level.method_8320(below).method_26220(level, below);
            if (under.method_1110()) {
                return null;
            }
            top = under.method_1105(class_2350.class_2351.field_11052) - 1.0;
        }
        class_243 spot = new class_243(pos.method_10263() + 0.5, pos.method_10264() + top, pos.method_10260() + 0.5);
        class_238 box = type.method_18386().method_30757(spot);
        return level.method_39454(null, box) ? null : spot;
    }
}
