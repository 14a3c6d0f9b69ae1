// Stand-in for Minecraft's EntityRenderer (class_897): the base draws nothing; its shadow radius
// and the client's font.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) {
    }

    public class_327 method_3932() {
        return class_310.method_1551().field_1772;
    }

    public abstract class_2960 method_3931(T entity);

    /**
     * Empty here, while the game's base draws the entity's name tag when it is shown.
     */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 pose, class_4597 buffers, int light) {
    }
}
