package teltero.cobblesafari.client.screen.warpride;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_4597;
import net.minecraft.class_758;
import net.minecraft.class_8251;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Vector3f;
import org.lwjgl.opengl.GL11;

/**
 * Perspective camera shared by the ride canvas's 3D layers. The vertical field of view
 * follows the visible canvas height at the focal length FOCAL_PX.
 */
public final class WarpRideScene3D {

    /**
     * At 771 px, a canvas 480 px tall has a half angle of atan(240 / 771) ≈ 17.3°, giving about a
     * 34.6° vertical field of view.
     */
    public static final float FOCAL_PX = 771.0F;

    /** Far and near clip planes. */
    private static final float FAR = 20_000.0F;
    private static final float NEAR = 1.0F;

    private static final Vector3f LIGHT_0 = new Vector3f(0.3F, 1.0F, 0.8F).normalize();
    private static final Vector3f LIGHT_1 = new Vector3f(-0.3F, 1.0F, 0.8F).normalize();

    /** View matrix installed as the model view in begin(). */
    private static final Matrix4f VIEW = new Matrix4f();

    private WarpRideScene3D() {
    }

    public static void setView(Matrix4f view) {
        // Null resets the view to identity.
        if (view == null) {
            VIEW.identity();
        } else {
            VIEW.set(view);
        }
    }

    /**
     * Backs up the projection, installs the perspective projection + current view, clears
     * depth, disables fog and sets the scene lights.
     */
    public static void begin(int physicalWidth, int physicalHeight, double scale) {
        RenderSystem.backupProjectionMatrix();
        // Half the canvas height in scaled units: 1080 physical px at scale 2 gives 270.
        float canvasHalfHeight = (float) (physicalHeight / scale) / 2.0F;
        float halfFov = (float) Math.atan(canvasHalfHeight / FOCAL_PX);
        Matrix4f projection = new Matrix4f().setPerspective(2.0F * halfFov,
                (float) physicalWidth / Math.max(1, physicalHeight), NEAR, FAR);
        RenderSystem.setProjectionMatrix(projection, class_8251.field_43360);
        Matrix4fStack modelView = RenderSystem.getModelViewStack();
        modelView.pushMatrix();
        modelView.set(VIEW);
        RenderSystem.applyModelViewMatrix();
        // Clears depth so earlier geometry does not hide the scene.
        RenderSystem.clear(GL11.GL_DEPTH_BUFFER_BIT, class_310.field_1703);
        class_758.method_23792();
        RenderSystem.setShaderLights(LIGHT_0, LIGHT_1);
    }

    /** Flushes the buffers, then restores the camera, clears depth and resets the lighting. */
    public static void end(class_4597.class_4598 buffers) {
        // Must run before the matrices are restored, so queued geometry is drawn with the scene
        // projection and view.
        buffers.method_22993();
        RenderSystem.getModelViewStack().popMatrix();
        RenderSystem.applyModelViewMatrix();
        RenderSystem.restoreProjectionMatrix();
        // Clears the scene's depth again so later drawing is not hidden by it.
        RenderSystem.clear(GL11.GL_DEPTH_BUFFER_BIT, class_310.field_1703);
        class_308.method_24211();
    }

    /** Z at which the perspective divide reproduces the given depth scale. */
    public static float zFor(double scale) {
        // A depth scale of 1 gives z = -771, the focal plane, and 0.5 gives -1542, half size. The
        // max guards against division by zero.
        return (float) (-FOCAL_PX / Math.max(0.001, scale));
    }
}
