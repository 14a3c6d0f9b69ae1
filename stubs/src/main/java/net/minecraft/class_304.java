// Stand-in for Minecraft's KeyMapping (class_304): an action bound to one key.
package net.minecraft;

public class class_304 {
    private final class_3675.class_306 key;

    public class_304(String name, int keyCode, String category) {
        this.key = class_3675.method_15985(keyCode, 0);
    }

    public boolean method_1415() {
        return key.equals(class_3675.field_16237);
    }

    public boolean method_1417(int keyCode, int scanCode) {
        // scanCode is ignored; the game's KeyMapping uses it when keyCode is the unknown key.
        return key.method_1442() == class_3675.class_307.field_1668 && key.method_1444() == keyCode;
    }

    public boolean method_1433(int button) {
        return key.method_1442() == class_3675.class_307.field_1672 && key.method_1444() == button;
    }

    /** The key's name as shown: letter keys show their letter. */
    public class_2561 method_16007() {
        return class_2561.method_43470(Character.toString((char) key.method_1444()));
    }
}
