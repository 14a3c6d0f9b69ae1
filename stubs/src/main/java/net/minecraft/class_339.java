// Stand-in for Minecraft's AbstractWidget (class_339): a box on screen that a left click inside
// activates while it is visible and active; a visible widget draws itself (the stand-in draws nothing).
package net.minecraft;

public abstract class class_339 implements class_4068, class_364, class_8021 {
    private int x;
    private int y;
    protected final int field_22758;
    protected final int field_22759;
    public boolean field_22764 = true;
    public boolean field_22763 = true;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    @Override
    public void method_48229(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        if (field_22764) {
            method_48579(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** Draws the widget itself (renderWidget), while it is visible. */
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || !field_22764 || button != 0 || mouseX < x || mouseY < y
                || mouseX >= x + field_22758 || mouseY >= y + field_22759) {
            return false;
        }
        method_25348(mouseX, mouseY);
        return true;
    }

    /** Tells the screen reader about the widget (updateWidgetNarration). */
    protected abstract void method_47399(class_6382 output);

    /** Tells the screen reader the widget's message (defaultButtonNarrationText); the stand-in has none. */
    protected void method_37021(class_6382 output) {
    }

    /** Runs when the widget is clicked (onClick). */
    public void method_25348(double mouseX, double mouseY) {
    }
}
