/*
 * Loads an image from its location, builds a mip chain with method_24102 and uploads every level.
 * The upload runs right away on the render thread, or during init, and is otherwise deferred
 * through a recorded render call that captures the chain. The number of levels depends on the
 * image size.
 */
package teltero.cobblesafari.client.screen.warpride;

import com.mojang.blaze3d.platform.TextureUtil;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.class_1011;
import net.minecraft.class_1044;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_4725;

public final class WarpRideMipmappedTexture extends class_1044 {
    private static final int MAX_LEVELS = 4;
    private static final int MIN_LEVEL_SIZE = 32;

    private final class_2960 location;

    public WarpRideMipmappedTexture(class_2960 location) {
        this.location = location;
    }

    @Override
    public void method_4625(class_3300 manager) throws IOException {
        class_1011 image;
        try (InputStream in = manager.open(location)) {
            image = class_1011.method_4309(in);
        }
        int levels = mipLevels(image.method_4307(), image.method_4323());
        class_1011[] chain = class_4725.method_24102(new class_1011[]{image}, levels);
        if (RenderSystem.isOnRenderThreadOrInit()) {
            upload(chain, levels);
        } else {
            RenderSystem.recordRenderCall(() -> upload(chain, levels));
        }
    }

    /**
     * This counts halvings while both sides stay even and the halved smaller side is at least 32,
     * capped at 4. For example, 512×256 gives 3 (256×128, 128×64, 64×32), and any odd side gives
     * 0.
     */
    private static int mipLevels(int width, int height) {
        int levels = 0;
        while (levels < MAX_LEVELS
                && width % 2 == 0
                && height % 2 == 0
                && Math.min(width, height) / 2 >= MIN_LEVEL_SIZE) {
            width /= 2;
            height /= 2;
            levels++;
        }
        return levels;
    }

    private void upload(class_1011[] chain, int levels) {
        TextureUtil.prepareImage(method_4624(), levels, chain[0].method_4307(), chain[0].method_4323());
        // The loop runs up to levels inclusive, so chain must hold levels + 1 images, one per
        // level.
        for (int level = 0; level <= levels; level++) {
            chain[level].method_22619(level, 0, 0, 0, 0,
                    chain[level].method_4307(), chain[level].method_4323(),
                    true, true, levels > 0, true);
        }
    }
}
