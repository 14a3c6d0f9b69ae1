// Stand-in for Minecraft's Model (class_3879): makes its render layer from a texture and draws.
package net.minecraft;

import java.util.function.Function;

public abstract class class_3879 {
    private final Function<class_2960, class_1921> layerFactory;

    protected class_3879(Function<class_2960, class_1921> layerFactory) {
        this.layerFactory = layerFactory;
    }

    public final class_1921 method_23500(class_2960 texture) {
        return layerFactory.apply(texture);
    }

    public abstract void method_2828(class_4587 pose, class_4588 consumer, int light, int overlay, int color);

    public final void method_60879(class_4587 pose, class_4588 consumer, int light, int overlay) {
        method_2828(pose, consumer, light, overlay, -1);
    }
}
