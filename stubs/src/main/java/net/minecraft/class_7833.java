// Stand-in for Minecraft's RotationAxis (class_7833): rotations about the six axis directions.
package net.minecraft;

import org.joml.Quaternionf;

@FunctionalInterface
public interface class_7833 {
    class_7833 field_40713 = degrees -> new Quaternionf().rotationX((float) Math.toRadians(-degrees));
    class_7833 field_40714 = degrees -> new Quaternionf().rotationX((float) Math.toRadians(degrees));
    class_7833 field_40715 = degrees -> new Quaternionf().rotationY((float) Math.toRadians(-degrees));
    class_7833 field_40716 = degrees -> new Quaternionf().rotationY((float) Math.toRadians(degrees));
    class_7833 field_40717 = degrees -> new Quaternionf().rotationZ((float) Math.toRadians(-degrees));
    class_7833 field_40718 = degrees -> new Quaternionf().rotationZ((float) Math.toRadians(degrees));

    Quaternionf rotationDegrees(float degrees);
}
