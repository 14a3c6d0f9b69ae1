// Stand-in for Minecraft's GameRenderer (class_757): the camera, the core shaders this mod names
// (and the mods' own, loaded through Fabric's callback), and the floating item overlay (the totem animation), remembered instead of drawn.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;

import net.fabricmc.fabric.api.client.rendering.v1.CoreShaderRegistrationCallback;

import org.jetbrains.annotations.Nullable;

public class class_757 {
    private static final class_5944 POSITION_COLOR = new class_5944("position_color");
    private static final class_5944 POSITION_TEX_COLOR = new class_5944("position_tex_color");

    private final class_4184 camera;
    private @Nullable class_1799 floatingItem;

    public class_757(class_310 client) {
        this.camera = new class_4184(client);
    }

    /** Loads the mods' core shaders, as the game's resource load does (host helper). */
    void loadShaders(class_3300 resources) {
        try {
            CoreShaderRegistrationCallback.EVENT.invoker().registerShaders((id, format, loaded) -> loaded.accept(new class_5944(resources, id)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public class_4184 method_19418() {
        return camera;
    }

    public static class_5944 method_34540() {
        return POSITION_COLOR;
    }

    public static class_5944 method_34543() {
        return POSITION_TEX_COLOR;
    }

    public void method_3189(class_1799 stack) {
        // The game also starts a 40-tick animation with random screen offsets; this stub only
        // keeps the stack.
        this.floatingItem = stack;
    }

    /** The last item shown floating over the screen (host helper). */
    public @Nullable class_1799 floatingItem() {
        return floatingItem;
    }
}
