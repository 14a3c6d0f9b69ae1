// Stand-in for Minecraft's LivingEntityRenderer (class_922): a model and its feature layers; the
// model itself is not drawn, the layers are.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    private final M model;
    private final List<class_3887<T, M>> features = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    @Override
    public M method_4038() {
        return model;
    }

    /** The feature layers (host helper; Fabric adds to them). */
    public List<class_3887<T, M>> features() {
        return features;
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 pose, class_4597 buffers, int light) {
        float age = entity.field_6012 + tickDelta;
        for (class_3887<T, M> feature : features) {
            // Passes zero limb swing, limb swing amount and head yaw, which the game works out
            // from the entity's walk and head turn.
            feature.method_4199(pose, buffers, light, entity, 0.0F, 0.0F, tickDelta, age, 0.0F, entity.method_36455());
        }
        super.method_3936(entity, yaw, tickDelta, pose, buffers, light);
    }
}
