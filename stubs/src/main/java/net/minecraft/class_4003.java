// Stand-in for Minecraft's TextureSheetParticle (class_4003): a quad showing one sprite of its set.
package net.minecraft;

public abstract class class_4003 extends class_3940 {
    protected Object field_17886;

    protected class_4003(class_638 level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected void method_18140(class_4002 sprites) {
        this.field_17886 = sprites.method_18138(field_3840);
    }
}
