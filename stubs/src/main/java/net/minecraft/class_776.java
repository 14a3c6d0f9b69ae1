// Stand-in for Minecraft's BlockRenderDispatcher (class_776): a block state's model, from the
// model manager.
package net.minecraft;

public class class_776 {
    private final class_1092 models;

    public class_776(class_1092 models) {
        this.models = models;
    }

    public class_1087 method_3349(class_2680 state) {
        return models.method_4744();
    }
}
