// Stand-in for Minecraft's ThrowableItemProjectile (class_3857): a thrown entity that carries one
// item, or shows its default item.
package net.minecraft;

public abstract class class_3857 extends class_1682 implements class_3856 {
    /**
     * A plain field here; Minecraft keeps the item in synced entity data.
     */
    private class_1799 item = class_1799.field_8037;

    protected class_3857(class_1299<? extends class_3857> type, class_1937 level) {
        super(type, level);
    }

    protected class_3857(class_1299<? extends class_3857> type, double x, double y, double z, class_1937 level) {
        super(type, x, y, z, level);
    }

    protected class_3857(class_1299<? extends class_3857> type, class_1309 owner, class_1937 level) {
        super(type, owner, level);
    }

    protected abstract class_1792 method_16942();

    public void method_16940(class_1799 stack) {
        this.item = stack.method_46651(1);
    }

    @Override
    public class_1799 method_7495() {
        return item.method_7960() ? new class_1799(method_16942()) : item;
    }
}
