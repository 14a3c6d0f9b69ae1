/*
 * Holds the client's sky-map state, which is set by server payloads and read when the hyperspace
 * sky is drawn. accept switches on payload kind. Kind 1 writes a 256x256 byte grid into a dynamic
 * texture registered under DYNAMIC_ID. Kind 2 drops that texture and uses a bundled fallback image
 * if the resource exists. Any other kind clears everything. bind is called on each sky draw; it
 * binds whichever texture applies and returns 1 or 0. The state is tied to the level that was
 * current when the payload arrived.
 */
package teltero.cobblesafari.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import teltero.cobblesafari.network.HyperspaceSkyMapPayload;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3620;
import net.minecraft.class_638;

public final class HyperspaceSkyMapTexture {
    private static final class_2960 DYNAMIC_ID = class_2960.method_60655("cobblesafari", "dynamic/hyperspace_sky_map");
    private static final class_2960 FALLBACK_ID = class_2960.method_60655("cobblesafari", "textures/environment/hyperspace_sky_fallback.png");

    private enum Mode { NONE, MAP, STATIC }

    private static Mode mode = Mode.NONE;
    private static class_1043 texture;
    private static class_638 ownerLevel;
    private static boolean fallbackPresent;

    private HyperspaceSkyMapTexture() {}

    public static void accept(HyperspaceSkyMapPayload payload) {
        // Records the level the payload belongs to; bind later compares against it by reference to
        // detect a level change.
        ownerLevel = class_310.method_1551().field_1687;
        switch (payload.kind()) {
            case 1 -> {
                upload(payload.colors());
                mode = Mode.MAP;
            }
            case 2 -> {
                release();
                // Whether the fallback resource exists is checked once, when the payload is
                // received, not on every bind.
                fallbackPresent = class_310.method_1551().method_1478().method_14486(FALLBACK_ID).isPresent();
                mode = Mode.STATIC;
            }
            default -> {
                release();
                mode = Mode.NONE;
            }
        }
    }

    // Returns 1 when a sky texture was bound to the given unit, 0 otherwise
    static int bind(int unit) {
        // A different or null current level means this state is stale, so it is cleared, and
        // nothing is bound until a new payload arrives.
        if (ownerLevel != class_310.method_1551().field_1687) {
            release();
            mode = Mode.NONE;
            return 0;
        }
        if (mode == Mode.MAP && texture != null) {
            RenderSystem.setShaderTexture(unit, DYNAMIC_ID);
            return 1;
        }
        if (mode == Mode.STATIC && fallbackPresent) {
            RenderSystem.setShaderTexture(unit, FALLBACK_ID);
            return 1;
        }
        return 0;
    }

    private static void upload(byte[] colors) {
        int size = 256;
        // The dynamic texture is created and registered once, then reused for later kind-1
        // payloads until release unregisters it.
        if (texture == null) {
            texture = new class_1043(size, size, true);
            class_310.method_1551().method_1531().method_4616(DYNAMIC_ID, texture);
        }
        class_1011 pixels = texture.method_4525();
        if (pixels == null) {
            return;
        }
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // colors needs at least 65536 entries laid out row by row; for example, x=1, y=1
                // reads index 257. The mask turns the signed byte into 0..255 before the lookup.
                pixels.method_4305(x, y, class_3620.method_38480(colors[(y * size) + x] & 255));
            }
        }
        texture.method_4524();
        texture.method_4527(true, false);
    }

    private static void release() {
        if (texture != null) {
            class_310.method_1551().method_1531().method_4615(DYNAMIC_ID);
            texture = null;
        }
    }
}
