// Stand-in for Minecraft's AbstractCandleBlock (class_5544): a candle that may be lit.
package net.minecraft;

public abstract class class_5544 extends class_2248 {
    public static final class_2746 field_27175 = class_2741.field_12548;

    protected class_5544(class_2251 properties) {
        super(properties);
    }
}
