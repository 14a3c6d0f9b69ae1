// Stand-in for Minecraft's ProjectileEntityRenderer (class_876): draws the arrow with the
// renderer's texture.
package net.minecraft;

public abstract class class_876<T extends class_1665> extends class_897<T> {
    protected class_876(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 pose, class_4597 buffers, int light) {
        // Opens the buffer but writes no arrow quads, unlike the game.
        buffers.getBuffer(class_1921.method_23576(method_3931(entity)));
        super.method_3936(entity, yaw, tickDelta, pose, buffers, light);
    }
}
