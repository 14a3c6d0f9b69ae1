// Stand-in for Minecraft's PipeBlock (class_2429): the side properties by direction.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public abstract class class_2429 extends class_2248 {
    public static final Map<class_2350, class_2746> field_11329 = new EnumMap<>(Map.of(
            class_2350.field_11043, class_2741.NORTH, class_2350.field_11034, class_2741.EAST, class_2350.field_11035, class_2741.SOUTH,
            class_2350.field_11039, class_2741.WEST, class_2350.field_11036, class_2741.UP, class_2350.field_11033, class_2741.DOWN));

    protected class_2429(class_2251 properties) {
        super(properties);
    }
}
