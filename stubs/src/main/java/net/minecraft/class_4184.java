// Stand-in for Minecraft's Camera (class_4184): at the local player's eyes, facing straight ahead
// (yaw and pitch 0).
package net.minecraft;

public class class_4184 {
    private static final double EYE_HEIGHT = 1.62;

    private final class_310 client;

    class_4184(class_310 client) {
        this.client = client;
    }

    public class_243 method_19326() {
        class_746 player = client.field_1724;
        return player == null ? class_243.field_1353 : player.method_19538().method_1031(0, EYE_HEIGHT, 0);
    }

    /**
     * Both angles are fixed at 0 here; the game's camera follows the viewed entity's turn.
     */
    public float method_19330() {
        return 0.0F;
    }

    public float method_19329() {
        return 0.0F;
    }
}
