// Stand-in for Minecraft's SoundEvents (class_3417): the sounds this mod plays, registered by
// their field names (nothing is played here).
package net.minecraft;

public final class class_3417 {
    private class_3417() {
    }

    public static final class_3414 field_28390 = register("field_28390");
    public static final class_3414 field_14675 = register("field_14675");
    public static final class_3414 field_14737 = register("field_14737");
    public static final class_3414 field_14779 = register("field_14779");
    public static final class_3414 field_14846 = register("field_14846");
    public static final class_3414 field_14956 = register("field_14956");
    public static final class_3414 field_14959 = register("field_14959");
    public static final class_3414 field_15055 = register("field_15055");
    public static final class_3414 field_14873 = register("field_14873");
    public static final class_3414 field_15150 = register("field_15150");
    public static final class_3414 field_15187 = register("field_15187");
    public static final class_3414 field_15197 = register("field_15197");
    public static final class_3414 field_15237 = register("field_15237");
    public static final class_3414 field_17265 = register("field_17265");
    public static final class_3414 field_17617 = register("field_17617");
    public static final class_3414 field_19198 = register("field_19198");
    public static final class_3414 field_14815 = register("field_14815");
    public static final class_6880.class_6883<class_3414> field_14626 = registerReference("field_14626");
    public static final class_6880.class_6883<class_3414> field_14765 = registerReference("field_14765");
    public static final class_6880.class_6883<class_3414> field_14860 = registerReference("field_14860");
    public static final class_6880.class_6883<class_3414> field_14896 = registerReference("field_14896");

    private static class_3414 register(String name) {
        return registerReference(name).comp_349();
    }

    /**
     * Each id here is the field's own name, whereas Minecraft registers every sound event under
     * its real sound path, so these ids differ from the game's.
     */
    private static class_6880.class_6883<class_3414> registerReference(String name) {
        class_2960 id = class_2960.method_60656(name);
        return class_2378.method_47985(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
