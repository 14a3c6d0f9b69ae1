// Stand-in for Minecraft's BlockRenderDispatcher (class_776): block models come from the model
// manager; drawing a block writes its model's quads.
package net.minecraft;

public class class_776 {
    private final class_1092 models;
    private final class_778 modelRenderer = new class_778();

    public class_776(class_1092 models) {
        this.models = models;
    }

    public class_1087 method_3349(class_2680 state) {
        // The state is ignored: unlike the game, every state gets one model.
        return models.method_4744();
    }

    public class_778 method_3350() {
        return modelRenderer;
    }

    public void method_3353(class_2680 state, class_4587 pose, class_4597 buffers, int light, int overlay) {
        modelRenderer.method_3367(pose.method_23760(), buffers.getBuffer(class_4696.method_23683(state, false)), state,
                method_3349(state), 1.0F, 1.0F, 1.0F, light, overlay);
    }
}
