/*
 * grey looks a texture up in CACHE. On a miss it reads the image through the resource manager,
 * rewrites every pixel to its luma while keeping alpha, and registers the result under a greyscale
 * id in the mod's namespace. Only conversions that succeed are stored, so a missing or unreadable
 * texture returns its original id and is read again on the next call.
 */
package teltero.cobblesafari.client.renderer;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import teltero.cobblesafari.CobbleSafari;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

/**
 * Grey copies of textures, made once each and registered as dynamic textures. A texture that can't
 * be read stays as it is, and is tried again on the next call.
 */
final class GreyscaleTextureCache {
    private static final Map<class_2960, class_2960> CACHE = new HashMap<>();

    private GreyscaleTextureCache() {
    }

    static class_2960 grey(class_2960 texture) {
        class_2960 cached = CACHE.get(texture);
        if (cached != null) {
            return cached;
        }
        class_310 minecraft = class_310.method_1551();
        Optional<class_3298> resource = minecraft.method_1478().method_14486(texture);
        if (resource.isEmpty()) {
            return texture;
        }
        try (InputStream stream = resource.get().method_14482()) {
            class_1011 image = class_1011.method_4309(stream);
            for (int y = 0; y < image.method_4323(); y++) {
                for (int x = 0; x < image.method_4307(); x++) {
                    // Pixels are ABGR; the luma weights keep the perceived brightness.
                    int abgr = image.method_4315(x, y);
                    // Red is in the low byte, then green, then blue. For example, opaque pure red
                    // 0xFF0000FF gives luma 255 × 299 / 1000 = 76.
                    int luma = ((abgr & 0xFF) * 299 + (abgr >> 8 & 0xFF) * 587 + (abgr >> 16 & 0xFF) * 114) / 1000;
                    // The alpha byte is kept, and the luma is written into all three colour
                    // channels.
                    image.method_4305(x, y, abgr & 0xFF000000 | luma << 16 | luma << 8 | luma);
                }
            }
            // The source namespace is part of the path: minecraft:textures/x.png becomes
            // greyscale/minecraft/textures/x.png, so same-named textures from different namespaces
            // don't collide.
            class_2960 id = class_2960.method_60655(CobbleSafari.MOD_ID, "greyscale/" + texture.method_12836() + "/" + texture.method_12832());
            minecraft.method_1531().method_4616(id, new class_1043(image));
            CACHE.put(texture, id);
            return id;
        } catch (Exception e) {
            CobbleSafari.LOGGER.debug("[PokeStatue] could not grey texture '{}'", texture, e);
            return texture;
        }
    }
}
