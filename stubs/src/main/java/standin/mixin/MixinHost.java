// Host part: starts the mixin runtime with the mixin configs the mods declare in their
// fabric.mod.json files, and transforms each class as the class loader defines it.
package standin.mixin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinHost {
    private static IMixinTransformer transformer;
    private static boolean starting;

    private MixinHost() {
    }

    static synchronized byte[] transform(String name, byte[] bytes) {
        if (transformer == null) {
            if (starting) {
                return bytes;
            }
            start();
        }
        return transformer.transformClassBytes(name, name, bytes);
    }

    private static void start() {
        starting = true;
        try {
            System.setProperty("mixin.service", StandInMixinService.class.getName());
            MixinBootstrap.init();
            for (URL url : Collections.list(MixinHost.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    if (mod.has("mixins")) {
                        for (JsonElement e : mod.getAsJsonArray("mixins")) {
                            // Entries may be bare names or objects; an object's environment key is
                            // ignored, so every config is added, whereas Fabric Loader skips
                            // configs for the other side.
                            Mixins.addConfiguration(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
                        }
                    }
                }
            }
            // The side is always client here, unlike Fabric Loader, which sets the side it runs
            // on.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = StandInMixinService.transformerFactory().createTransformer();
        } catch (Exception e) {
            throw new IllegalStateException("Could not start the mixin runtime", e);
        } finally {
            starting = false;
        }
    }
}
