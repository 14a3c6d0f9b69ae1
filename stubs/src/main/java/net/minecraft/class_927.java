// Stand-in for Minecraft's MobEntityRenderer (class_927): a living renderer for mobs, which draws
// the mob's model in its render type over the mob's texture, then the layers.
package net.minecraft;

public abstract class class_927<T extends class_1308, M extends class_583<T>> extends class_922<T, M> {
    public class_927(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context, model, shadowRadius);
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 pose, class_4597 buffers, int light) {
        M model = method_4038();
        // Draws the model with no pose, rotation or animation set up first, unlike the game.
        model.method_2828(pose, buffers.getBuffer(model.method_23500(method_3931(entity))), light, class_4608.field_21444, -1);
        super.method_3936(entity, yaw, tickDelta, pose, buffers, light);
    }
}
