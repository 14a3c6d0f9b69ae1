// Stand-in for Minecraft's MobEffects (class_1294): the effects this mod gives or reads,
// registered by their field names.
package net.minecraft;

public final class class_1294 {
    private class_1294() {
    }

    public static final class_6880<class_1291> field_5898 = register("field_5898", class_4081.field_18271);
    public static final class_6880<class_1291> field_5902 = register("field_5902", class_4081.field_18272);
    public static final class_6880<class_1291> field_5903 = register("field_5903", class_4081.field_18272);
    public static final class_6880<class_1291> field_5904 = register("field_5904", class_4081.field_18271);
    public static final class_6880<class_1291> field_5907 = register("field_5907", class_4081.field_18271);
    public static final class_6880<class_1291> field_5910 = register("field_5910", class_4081.field_18271);
    public static final class_6880<class_1291> field_5914 = register("field_5914", class_4081.field_18271);
    public static final class_6880<class_1291> field_5916 = register("field_5916", class_4081.field_18272);
    public static final class_6880<class_1291> field_5918 = register("field_5918", class_4081.field_18271);
    public static final class_6880<class_1291> field_5924 = register("field_5924", class_4081.field_18271);
    public static final class_6880<class_1291> field_5927 = register("field_5927", class_4081.field_18271);

    private static class_6880<class_1291> register(String name, class_4081 category) {
        // Every effect gets colour 0 here, whereas Minecraft gives each effect a colour of its own
        // and registers it under its own id rather than a field name.
        return class_2378.method_47985(class_7923.field_41174, class_2960.method_60656(name), new class_1291(category, 0));
    }
}
