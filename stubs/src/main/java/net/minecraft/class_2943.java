// Stand-in for Minecraft's EntityDataSerializers (class_2943).
package net.minecraft;

import org.joml.Vector3f;

public final class class_2943 {
    private class_2943() {
    }

    /**
     * Unlike the real serializers, these read and write nothing.
     */
    public static final class_2941<Byte> field_13319 = class_2941.create();
    public static final class_2941<Integer> field_13327 = class_2941.create();
    public static final class_2941<Float> field_13320 = class_2941.create();
    public static final class_2941<Boolean> field_13323 = class_2941.create();
    public static final class_2941<String> field_13326 = class_2941.create();
    public static final class_2941<Vector3f> field_42237 = class_2941.create();
}
