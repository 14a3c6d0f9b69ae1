// Stand-in for Minecraft's Mob (class_1308).
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    private boolean persistenceRequired;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 level) {
        super(type, level);
    }

    public void method_5971() {
        this.persistenceRequired = true;
    }
}
