// Stand-in for Minecraft's ShieldEntityModel (class_600).
package net.minecraft;

public class class_600 extends class_3879 {
    private final class_630 root;

    public class_600(class_630 root) {
        super(texture -> class_1921.of("entity_solid", texture));
        this.root = root;
    }

    @Override
    public void method_2828(class_4587 pose, class_4588 consumer, int light, int overlay, int color) {
        root.method_22699(pose, consumer, light, overlay, color);
    }
}
