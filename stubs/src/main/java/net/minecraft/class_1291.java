// Stand-in for Minecraft's MobEffect (class_1291): a kind of status effect.
package net.minecraft;

public class class_1291 {
    private final class_4081 category;
    private final int color;

    protected class_1291(class_4081 category, int color) {
        this.category = category;
        this.color = color;
    }
}
