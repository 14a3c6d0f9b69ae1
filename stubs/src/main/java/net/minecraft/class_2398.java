// Stand-in for Minecraft's ParticleTypes (class_2398): the particle types this mod spawns,
// registered by their field names (nothing is drawn here).
package net.minecraft;

public final class class_2398 {
    private class_2398() {
    }

    public static final class_2400 field_11237 = simple("field_11237");
    public static final class_2400 field_17431 = simple("field_17431");
    public static final class_2400 field_11202 = simple("field_11202");

    private static class_2400 simple(String name) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60656(name), new class_2400(false));
    }
}
