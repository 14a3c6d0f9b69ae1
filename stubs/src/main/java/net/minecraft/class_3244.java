// Stand-in for Minecraft's ServerGamePacketListenerImpl (class_3244): the player's connection.
package net.minecraft;

public class class_3244 {
    public final class_3222 field_14140;
    /** Packets sent to this player (host record). */
    public final java.util.List<class_2596<?>> sent = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }

    public class_3222 method_32311() {
        return field_14140;
    }

    public void method_14364(class_2596<?> packet) {
        sent.add(packet);
    }

    public void method_14363(double x, double y, double z, float yaw, float pitch) {
        // Moves the player at once; Minecraft's version also sends the client a position packet.
        field_14140.method_5808(x, y, z, yaw, pitch);
    }
}
