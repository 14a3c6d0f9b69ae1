// Stand-in for Minecraft's Sheets (class_4722): only what this mod calls.
package net.minecraft;

public final class class_4722 {
    private class_4722() {
    }

    public static class_1921 method_24074() {
        return class_1921.method_23578(class_1059.field_5275);
    }
}
