// Stand-in for Minecraft's BipedEntityModel (class_572): the humanoid parts, found by name in the
// model's root (a missing part fails as in the game).
package net.minecraft;

public class class_572<T extends class_1309> extends class_583<T> {
    public final class_630 field_3398;
    public final class_630 field_3394;
    public final class_630 field_3391;
    public final class_630 field_3401;
    public final class_630 field_27433;
    public final class_630 field_3392;
    public final class_630 field_3397;

    public class_572(class_630 root) {
        this.field_3398 = root.method_32086("head");
        this.field_3394 = root.method_32086("hat");
        this.field_3391 = root.method_32086("body");
        this.field_3401 = root.method_32086("right_arm");
        this.field_27433 = root.method_32086("left_arm");
        this.field_3392 = root.method_32086("right_leg");
        this.field_3397 = root.method_32086("left_leg");
    }

    private class_630[] parts() {
        return new class_630[]{field_3398, field_3394, field_3391, field_3401, field_27433, field_3392, field_3397};
    }

    /** The vanilla humanoid: head, hat, body, arms and legs. */
    public static class_5609 method_32011(class_5605 dilation, float pivotOffsetY) {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        root.method_32117("head", class_5606.method_32108().method_32098(-4, -8, -4, 8, 8, 8, dilation), class_5603.method_32090(0, pivotOffsetY, 0));
        // The hat uses the given dilation alone here, while Minecraft grows it by 0.5 more than
        // the head.
        root.method_32117("hat", class_5606.method_32108().method_32098(-4, -8, -4, 8, 8, 8, dilation), class_5603.method_32090(0, pivotOffsetY, 0));
        root.method_32117("body", class_5606.method_32108().method_32098(-4, 0, -2, 8, 12, 4, dilation), class_5603.method_32090(0, pivotOffsetY, 0));
        root.method_32117("right_arm", class_5606.method_32108().method_32098(-3, -2, -2, 4, 12, 4, dilation), class_5603.method_32090(-5, 2 + pivotOffsetY, 0));
        root.method_32117("left_arm", class_5606.method_32108().method_32098(-1, -2, -2, 4, 12, 4, dilation), class_5603.method_32090(5, 2 + pivotOffsetY, 0));
        root.method_32117("right_leg", class_5606.method_32108().method_32098(-2, 0, -2, 4, 12, 4, dilation), class_5603.method_32090(-1.9F, 12 + pivotOffsetY, 0));
        root.method_32117("left_leg", class_5606.method_32108().method_32098(-2, 0, -2, 4, 12, 4, dilation), class_5603.method_32090(1.9F, 12 + pivotOffsetY, 0));
        return data;
    }

    public void method_2805(boolean visible) {
        for (class_630 part : parts()) {
            part.field_3665 = visible;
        }
    }

    /** Copies the pose state and every part's transform onto the other model. */
    public void method_2818(class_572<T> other) {
        // Crouching and arm poses are not copied in this stub, unlike Minecraft's copy.
        method_17081(other);
        class_630[] mine = parts();
        class_630[] theirs = other.parts();
        for (int i = 0; i < mine.length; i++) {
            theirs[i].method_17138(mine[i]);
        }
    }

    @Override
    public void method_2828(class_4587 pose, class_4588 consumer, int light, int overlay, int color) {
        for (class_630 part : parts()) {
            part.method_22699(pose, consumer, light, overlay, color);
        }
    }
}
