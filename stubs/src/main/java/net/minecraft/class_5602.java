// Stand-in for Minecraft's EntityModelLayers (class_5602): the vanilla layers this mod and the
// host use.
package net.minecraft;

public final class class_5602 {
    public static final class_5601 field_27559 = new class_5601(class_2960.method_60656("elytra"), "main");
    public static final class_5601 field_27595 = new class_5601(class_2960.method_60656("shield"), "main");
    public static final class_5601 field_27577 = new class_5601(class_2960.method_60656("player"), "main");

    private class_5602() {
    }
}
