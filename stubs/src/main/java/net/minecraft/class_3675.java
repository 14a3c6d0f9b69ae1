// Stand-in for Minecraft's InputConstants (class_3675) with its Key (class_306) and Type
// (class_307): keys by type and code; whether a key is down asks the client's window.
package net.minecraft;

public final class class_3675 {
    private class_3675() {
    }

    public static final class_306 field_16237 = new class_306(class_307.field_1668, -1);

    public static class_306 method_15985(int keyCode, int scanCode) {
        // scanCode is ignored, and code -1 gives the unknown key. Minecraft makes a scancode key
        // from scanCode in that case.
        return keyCode == -1 ? field_16237 : new class_306(class_307.field_1668, keyCode);
    }

    public static boolean method_15987(long window, int keyCode) {
        class_1041 w = class_310.method_1551().method_22683();
        // Only the client's own window is answered, and any other handle gives false. Minecraft
        // asks GLFW about whatever handle it is given.
        return w.method_4490() == window && w.isKeyDown(keyCode);
    }

    public record class_306(class_307 type, int code) {
        public class_307 method_1442() {
            return type;
        }

        public int method_1444() {
            return code;
        }
    }

    public enum class_307 {
        field_1668,
        field_1672
    }
}
