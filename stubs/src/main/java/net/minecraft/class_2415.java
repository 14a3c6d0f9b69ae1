// Stand-in for Minecraft's Mirror (class_2415): LEFT_RIGHT swaps north and south, FRONT_BACK swaps east and west.
package net.minecraft;

public enum class_2415 {
    field_11302,
    field_11300,
    field_11301;

    public class_2350 method_10343(class_2350 dir) {
        if (this == field_11300 && dir.method_10166() == class_2350.class_2351.field_11051) {
            return dir.method_10153();
        }
        if (this == field_11301 && dir.method_10166() == class_2350.class_2351.field_11048) {
            return dir.method_10153();
        }
        return dir;
    }

    public class_2470 method_10345(class_2350 dir) {
        return method_10343(dir) != dir ? class_2470.field_11464 : class_2470.field_11467;
    }
}
