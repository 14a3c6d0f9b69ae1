// Stand-in for Minecraft's EntityRenderDispatcher (class_898): its switches; drawing does nothing.
package net.minecraft;

public class class_898 {
    private boolean renderHitboxes;
    private boolean renderShadows = true;

    public boolean method_3958() {
        return renderHitboxes;
    }

    public void method_3955(boolean renderHitboxes) {
        this.renderHitboxes = renderHitboxes;
    }

    public void method_3948(boolean renderShadows) {
        this.renderShadows = renderShadows;
    }

    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float partialTick,
            class_4587 pose, class_4597 buffers, int light) {
    }
}
