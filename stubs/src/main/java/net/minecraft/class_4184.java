// Stand-in for Minecraft's Camera (class_4184): where the player looks from.
package net.minecraft;

public class class_4184 {
    private float yaw;
    private float pitch;

    public float method_19330() {
        return yaw;
    }

    public float method_19329() {
        return pitch;
    }
}
