// Stand-in for Minecraft's ParticleTypes (class_2398): the particle types this mod spawns,
// registered by their field names (nothing is drawn here).
package net.minecraft;

public final class class_2398 {
    private class_2398() {
    }

    public static final class_2400 field_11237 = simple("field_11237");
    public static final class_2400 field_17431 = simple("field_17431");
    public static final class_2400 field_11240 = simple("field_11240");
    public static final class_2400 field_11204 = simple("field_11204");
    public static final class_2400 field_50252 = simple("field_50252");
    public static final class_2400 field_29642 = simple("field_29642");
    public static final class_2400 field_11207 = simple("field_11207");
    public static final class_2400 field_11202 = simple("field_11202");
    public static final class_2400 field_27783 = simple("field_27783");
    public static final class_2400 field_23956 = simple("field_23956");
    public static final class_2400 field_22246 = simple("field_22246");
    public static final class_2400 field_11241 = simple("field_11241");
    public static final class_2400 field_11239 = simple("field_11239");
    public static final class_2400 field_11220 = simple("field_11220");
    public static final class_2400 field_11248 = simple("field_11248");
    public static final class_2400 field_11251 = simple("field_11251");
    public static final class_2396<class_2388> field_11217 = withOptions("field_11217");
    public static final class_2396<class_2392> field_11218 = withOptions("field_11218");
    public static final class_2396<class_9381> field_11226 = withOptions("field_11226");

    private static <T extends class_2394> class_2396<T> withOptions(String name) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60656(name), new class_2396<T>() {
        });
    }

    private static class_2400 simple(String name) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60656(name), new class_2400(false));
    }
}
