// Stand-in for Minecraft's FarmBlock (class_2344): tilled soil.
package net.minecraft;

/**
 * Only the 15-high shape is kept, without Minecraft's moisture, trampling and turning back to
 * dirt.
 */
public class class_2344 extends class_2248 {
    private static final class_265 SHAPE = class_2248.method_9541(0, 0, 0, 16, 15, 16);

    public class_2344(class_2251 properties) {
        super(properties);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }
}
