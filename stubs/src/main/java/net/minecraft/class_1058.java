// Stand-in for Minecraft's TextureAtlasSprite (class_1058): a sprite covering its whole atlas.
package net.minecraft;

public class class_1058 {
    public float method_4594() {
        return 0.0F;
    }

    public float method_4577() {
        return 1.0F;
    }

    public float method_4593() {
        return 0.0F;
    }

    public float method_4575() {
        return 1.0F;
    }
}
