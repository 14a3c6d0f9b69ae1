// Stand-in for Minecraft's FlyingItemEntityRenderer (class_953): draws a thrown entity as the item it
// carries, through the item renderer as an item on the ground.
package net.minecraft;

public class class_953<T extends class_1297 & class_3856> extends class_897<T> {
    public class_953(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3931(T entity) {
        return class_1059.field_5275;
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 pose, class_4597 buffers, int light) {
        // Unlike the game, there is no scaling, no turn to face the camera, and no hiding of a
        // just-thrown entity close to the camera.
        class_310.method_1551().method_1480().method_23178(entity.method_7495(), class_811.field_4318, light, class_4608.field_21444,
                pose, buffers, entity.method_37908(), entity.method_5628());
        super.method_3936(entity, yaw, tickDelta, pose, buffers, light);
    }
}
