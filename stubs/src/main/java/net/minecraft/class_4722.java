// Stand-in for Minecraft's Sheets (class_4722): the block-atlas entity types this mod calls.
package net.minecraft;

public final class class_4722 {
    private class_4722() {
    }

    public static class_1921 method_24074() {
        return class_1921.method_23576(class_1059.field_5275);
    }

    public static class_1921 method_24076() {
        return class_1921.of("entity_translucent_cull", class_1059.field_5275);
    }
}
