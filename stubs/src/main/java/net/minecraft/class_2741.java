// Stand-in for Minecraft's BlockStateProperties (class_2741): the shared block state properties.
package net.minecraft;

/**
 * Only some of the shared properties appear here; the real class also defines many others, such as
 * axis and open, so code naming one of those will not compile against this stub.
 */
public final class class_2741 {
    private class_2741() {
    }

    public static final class_2746 field_16562 = class_2746.method_11825("bottom");
    public static final class_2746 field_16561 = class_2746.method_11825("hanging");
    public static final class_2746 field_12484 = class_2746.method_11825("powered");
    public static final class_2746 field_12508 = class_2746.method_11825("waterlogged");
    public static final class_2746 field_12548 = class_2746.method_11825("lit");
    public static final class_2746 PERSISTENT = class_2746.method_11825("persistent");
    public static final class_2746 UP = class_2746.method_11825("up");
    public static final class_2746 DOWN = class_2746.method_11825("down");
    public static final class_2746 NORTH = class_2746.method_11825("north");
    public static final class_2746 EAST = class_2746.method_11825("east");
    public static final class_2746 SOUTH = class_2746.method_11825("south");
    public static final class_2746 WEST = class_2746.method_11825("west");
    public static final class_2754<class_4778> EAST_WALL = class_2754.method_11850("east", class_4778.class);
    public static final class_2754<class_4778> NORTH_WALL = class_2754.method_11850("north", class_4778.class);
    public static final class_2754<class_4778> SOUTH_WALL = class_2754.method_11850("south", class_4778.class);
    public static final class_2754<class_4778> WEST_WALL = class_2754.method_11850("west", class_4778.class);
    public static final class_2753 FACING = class_2753.method_11844("facing", class_2350.values());
    public static final class_2753 field_12481 = class_2753.method_11845("facing", d -> d.method_10166().method_10179());
    public static final class_2754<class_2738> field_12555 = class_2754.method_11850("face", class_2738.class);
    public static final class_2754<class_2756> field_12533 = class_2754.method_11850("half", class_2756.class);
    public static final class_2754<class_2760> HALF = class_2754.method_11850("half", class_2760.class);
    public static final class_2754<class_2778> field_12503 = class_2754.method_11850("shape", class_2778.class);
    public static final class_2754<class_2771> SLAB_TYPE = class_2754.method_11850("type", class_2771.class);
    public static final class_2758 AGE_7 = class_2758.method_11867("age", 0, 7);
    public static final class_2758 field_12517 = class_2758.method_11867("age", 0, 25);
    public static final class_2758 field_12536 = class_2758.method_11867("layers", 1, 8);
    public static final class_2758 DISTANCE = class_2758.method_11867("distance", 1, 7);
    public static final class_2758 LEVEL = class_2758.method_11867("level", 0, 15);
}
