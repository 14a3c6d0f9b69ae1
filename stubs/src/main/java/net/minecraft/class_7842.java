// Stand-in for Minecraft's StringWidget (class_7842): a line of text on a screen; drawing does
// nothing.
package net.minecraft;

public class class_7842 extends class_339 {
    public class_7842(int x, int y, int width, int height, class_2561 message, class_327 font) {
        super(x, y, width, height, message);
    }

    @Override
    protected void method_47399(class_6382 output) {
        method_37021(output);
    }
}
