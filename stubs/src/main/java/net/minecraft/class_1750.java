// Stand-in for Minecraft's BlockPlaceContext (class_1750): where a block item would place, either
// replacing the clicked block or beside it on the clicked face.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1750 extends class_1838 {
    private final class_2338 relativePos;
    protected boolean field_7904 = true;

    public class_1750(class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this(player.method_37908(), player, hand, stack, hit);
    }

    public class_1750(class_1838 context) {
        this(context.method_8045(), context.method_8036(), context.method_20287(), context.method_8041(), context.method_30344());
    }

    protected class_1750(class_1937 level, @Nullable class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(level, player, hand, stack, hit);
        this.relativePos = hit.method_17777().method_10093(hit.method_17780());
        this.field_7904 = level.method_8320(hit.method_17777()).method_26166(this);
    }

    public static class_1750 method_16355(class_1750 context, class_2338 pos, class_2350 face) {
        return new class_1750(context.method_8045(), context.method_8036(), context.method_20287(), context.method_8041(),
                class_3965.onFace(pos, face));
    }

    @Override
    public class_2338 method_8037() {
        return field_7904 ? super.method_8037() : relativePos;
    }

    public boolean method_7716() {
        return field_7904 || method_8045().method_8320(method_8037()).method_26166(this);
    }

    public boolean method_7717() {
        return field_7904;
    }

    public class_2350[] method_7718() {
        class_2350[] dirs = nearest();
        if (field_7904) {
            return dirs;
        }
        class_2350 face = method_8038();
        int i = 0;
        while (i < dirs.length && dirs[i] != face.method_10153()) {
            i++;
        }
        if (i > 0 && i < dirs.length) {
            System.arraycopy(dirs, 0, dirs, 1, i);
            dirs[0] = face.method_10153();
        }
        return dirs;
    }

    /** The directions the player looks along, nearest first. */
    private class_2350[] nearest() {
        class_1657 player = method_8036();
        // With no player the stub returns a fixed order; Minecraft orders by the player's view
        // angles and reads them without a null check.
        if (player == null) {
            return new class_2350[]{class_2350.field_11033, class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039, class_2350.field_11036};
        }
        class_243 look = class_243.method_1030(player.method_36455(), player.method_36454());
        class_2350[] dirs = class_2350.values().clone();
        java.util.Arrays.sort(dirs, (a, b) -> Double.compare(dot(look, b), dot(look, a)));
        return dirs;
    }

    private static double dot(class_243 v, class_2350 d) {
        return v.field_1352 * d.method_10148() + v.field_1351 * d.method_10164() + v.field_1350 * d.method_10165();
    }
}
