// Stand-in for Minecraft's ClientboundBlockEntityDataPacket (class_2622): the block entity's update
// tag, sent to clients (here the client reads the shared level, so the packet only carries it).
package net.minecraft;

public final class class_2622 implements class_2596<class_2602> {
    private class_2622() {
    }

    /**
     * The block entity is ignored in this stub, while Minecraft's packet records its position,
     * type and update tag.
     */
    public static class_2622 method_38585(class_2586 be) {
        return new class_2622();
    }
}
