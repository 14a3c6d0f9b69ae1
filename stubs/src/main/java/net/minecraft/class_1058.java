// Stand-in for Minecraft's TextureAtlasSprite (class_1058): a texture's contents and its place in
// the atlas.
package net.minecraft;

public class class_1058 {
    private final class_7764 contents;
    private final float minU;
    private final float maxU;
    private final float minV;
    private final float maxV;

    /**
     * UVs come as given; Minecraft computes them from the sprite's atlas position.
     */
    public class_1058(class_7764 contents, float minU, float maxU, float minV, float maxV) {
        this.contents = contents;
        this.minU = minU;
        this.maxU = maxU;
        this.minV = minV;
        this.maxV = maxV;
    }

    public class_7764 method_45851() {
        return contents;
    }

    public float method_4594() {
        return minU;
    }

    public float method_4577() {
        return maxU;
    }

    public float method_4593() {
        return minV;
    }

    public float method_4575() {
        return maxV;
    }
}
