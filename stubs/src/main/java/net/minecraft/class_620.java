// Stand-in for Minecraft's VillagerResemblingModel (class_620): the villager-shaped body (head with
// hat and nose, body with jacket, folded arms, legs); drawing writes its parts.
package net.minecraft;

public class class_620<T extends class_1297> extends class_583<T> {
    private final class_630 root;

    public class_620(class_630 root) {
        this.root = root;
    }

    public static class_5609 method_32064() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        class_5610 head = root.method_32117("head", class_5606.method_32108().method_32097(-4, -10, -4, 8, 10, 8), class_5603.field_27701);
        // No hat_rim child is added under the hat here, unlike Minecraft's villager model.
        head.method_32117("hat", class_5606.method_32108().method_32098(-4, -10, -4, 8, 10, 8, new class_5605(0.51F)), class_5603.field_27701);
        head.method_32117("nose", class_5606.method_32108().method_32097(-1, -1, -6, 2, 4, 2), class_5603.method_32090(0, -2, 0));
        class_5610 body = root.method_32117("body", class_5606.method_32108().method_32097(-4, 0, -3, 8, 12, 6), class_5603.field_27701);
        body.method_32117("jacket", class_5606.method_32108().method_32098(-4, 0, -3, 8, 20, 6, new class_5605(0.5F)), class_5603.field_27701);
        // The arms stay unrotated here, while Minecraft tilts them by -0.75 radians of pitch.
        root.method_32117("arms", class_5606.method_32108().method_32097(-8, -2, -2, 4, 8, 4).method_32097(4, -2, -2, 4, 8, 4)
                .method_32097(-4, 2, -2, 8, 4, 4), class_5603.method_32090(0, 3, -1));
        root.method_32117("right_leg", class_5606.method_32108().method_32097(-2, 0, -2, 4, 12, 4), class_5603.method_32090(-2, 12, 0));
        root.method_32117("left_leg", class_5606.method_32108().method_32097(-2, 0, -2, 4, 12, 4), class_5603.method_32090(2, 12, 0));
        return data;
    }

    @Override
    public void method_2828(class_4587 pose, class_4588 consumer, int light, int overlay, int color) {
        root.method_22699(pose, consumer, light, overlay, color);
    }
}
