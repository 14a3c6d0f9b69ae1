// Stand-in for Minecraft's BlockEntityRenderer (class_827).
package net.minecraft;

public interface class_827<T extends class_2586> {
    void method_3569(T blockEntity, float tickDelta, class_4587 pose, class_4597 buffers, int light, int overlay);

    default boolean method_3563(T blockEntity) {
        return false;
    }

    default int method_33893() {
        return 64;
    }
}
