// Stand-in for Minecraft's TextureAtlas (class_1059): the atlas ids this mod names; no sprites are
// stitched, so each sprite covers the whole atlas.
package net.minecraft;

public class class_1059 extends class_1044 {
    public static final class_2960 field_5275 = class_2960.method_60656("textures/atlas/blocks.png");
    public static final class_2960 field_17898 = class_2960.method_60656("textures/atlas/particles.png");

    public class_1058 method_4608(class_2960 sprite) {
        return new class_1058(new class_7764(sprite), 0.0F, 1.0F, 0.0F, 1.0F);
    }
}
