// Stand-in for Minecraft's ElytraEntityModel (class_563): its parts are drawn as they are.
package net.minecraft;

public class class_563<T extends class_1309> extends class_583<T> {
    private final class_630 root;

    public class_563(class_630 root) {
        this.root = root;
    }

    /**
     * This is empty here, while Minecraft's elytra model poses its wings from the entity.
     */
    public void method_17079(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
    }

    @Override
    public void method_2828(class_4587 pose, class_4588 consumer, int light, int overlay, int color) {
        root.method_22699(pose, consumer, light, overlay, color);
    }
}
