/*
 * Keeps a private copy of another framebuffer's depth in a texture that can be sampled by itself.
 * copyFrom reads the depth format of the framebuffer passed in and reallocates its own texture and
 * framebuffer only when the size or format has changed. It then blits the depth across and
 * restores both framebuffer bindings it found. textureId hands out the texture; it is -1 until the
 * first copy allocates one.
 */
package teltero.cobblesafari.client.renderer;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.class_276;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

final class HyperspaceDepthSnapshot {
    /**
     * -1 marks "not allocated"; release resets both ids to it, and copyFrom treats a -1 texture as
     * needing allocation.
     */
    private int framebuffer = -1;
    private int texture = -1;
    private int width;
    private int height;
    private int internalFormat;

    int textureId() {
        return this.texture;
    }

    void copyFrom(class_276 main) {
        // Both bindings are saved so the caller's framebuffer state is the same after the copy as
        // before it.
        int previousRead = GlStateManager._getInteger(36010);
        int previousDraw = GlStateManager._getInteger(36006);
        GlStateManager._glBindFramebuffer(36008, main.field_1476);
        // This must come after the bind on the previous line, because readDepthFormat queries
        // whatever framebuffer is bound there.
        int format = readDepthFormat();
        // Width, height and format are cached by allocate, so a steady-size scene reuses the same
        // GL objects every frame and only a resize or format change rebuilds them.
        if (this.texture == -1 || this.width != main.field_1482 || this.height != main.field_1481 || this.internalFormat != format) {
            this.allocate(main.field_1482, main.field_1481, format);
        }
        GlStateManager._glBindFramebuffer(36009, this.framebuffer);
        // Source and destination use the same full rectangle, which matches exactly because the
        // allocation was sized from the source.
        GlStateManager._glBlitFrameBuffer(0, 0, this.width, this.height, 0, 0, this.width, this.height, 256, 9728);
        GlStateManager._glBindFramebuffer(36008, previousRead);
        GlStateManager._glBindFramebuffer(36009, previousDraw);
    }

    // Picks an internal format matching the depth attachment of the bound read framebuffer
    private static int readDepthFormat() {
        // Only the two values returned in the stencil branch are the ones allocate treats as
        // combined depth-stencil, so it uses the stencil attachment point for them.
        boolean stencil = GL30.glGetFramebufferAttachmentParameteri(36008, 36128, 36048) != 0;
        boolean floating = GL30.glGetFramebufferAttachmentParameteri(36008, 36096, 33297) == 5126;
        if (stencil) {
            return floating ? 36013 : 35056;
        }
        if (floating) {
            return 36012;
        }
        return switch (GL30.glGetFramebufferAttachmentParameteri(36008, 36096, 33302)) {
            case 16 -> 33189;
            case 32 -> 33191;
            default -> 33190;
        };
    }

    private void allocate(int width, int height, int format) {
        // Deletes any previous texture and framebuffer first, so a reallocation does not leave the
        // old GL objects behind.
        this.release();
        this.width = width;
        this.height = height;
        this.internalFormat = format;
        boolean stencil = format == 35056 || format == 36013;
        int pixelFormat = stencil ? 34041 : 6402;
        int pixelType = format == 35056 ? 34042 : (format == 36013 ? 36269 : 5126);
        // The caller's texture binding is saved and restored on the line after the image is
        // specified, so allocating does not disturb other texture state.
        int previousTexture = GlStateManager._getInteger(32873);
        this.texture = GlStateManager._genTexture();
        GlStateManager._bindTexture(this.texture);
        GlStateManager._texParameter(3553, 10241, 9728);
        GlStateManager._texParameter(3553, 10240, 9728);
        GlStateManager._texParameter(3553, 10242, 33071);
        GlStateManager._texParameter(3553, 10243, 33071);
        GlStateManager._texParameter(3553, 34892, 0);
        GlStateManager._texImage2D(3553, 0, format, width, height, 0, pixelFormat, pixelType, null);
        GlStateManager._bindTexture(previousTexture);
        this.framebuffer = GlStateManager.glGenFramebuffers();
        // The new framebuffer stays bound as the draw target on return; copyFrom rebinds it anyway
        // and restores the caller's binding afterwards.
        GlStateManager._glBindFramebuffer(36009, this.framebuffer);
        GlStateManager._glFramebufferTexture2D(36009, stencil ? 33306 : 36096, 3553, this.texture, 0);
        GL11.glDrawBuffer(0);
    }

    private void release() {
        if (this.framebuffer != -1) {
            GlStateManager._glDeleteFramebuffers(this.framebuffer);
            this.framebuffer = -1;
        }
        if (this.texture != -1) {
            GlStateManager._deleteTexture(this.texture);
            this.texture = -1;
        }
    }
}
