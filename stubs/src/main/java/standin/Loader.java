// Stand-in for Fabric Loader itself: finds every fabric.mod.json on the classpath, creates the
// entrypoint classes and calls them, and answers isModLoaded from the mods found.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class Loader implements FabricLoader {
    /** The host's own parts, present here as stand-ins, count as loaded mods. */
    private static final List<String> HOST_MODS = List.of("java", "minecraft", "fabricloader", "fabric-api", "cobblemon");

    private static Loader instance;

    private final List<JsonObject> mods = new ArrayList<>();
    private final Set<String> ids = new LinkedHashSet<>(HOST_MODS);
    private boolean mainDone;
    private boolean clientDone;

    private Loader() {
        // Every fabric.mod.json found counts as loaded; unlike Fabric Loader, nothing checks
        // "depends" entries, versions or duplicate ids.
        for (URL url : Resources.all("fabric.mod.json")) {
            JsonObject mod = JsonParser.parseString(Resources.read(url)).getAsJsonObject();
            mods.add(mod);
            ids.add(mod.get("id").getAsString());
        }
    }

    public static synchronized Loader get() {
        if (instance == null) {
            instance = new Loader();
        }
        return instance;
    }

    @Override
    public boolean isModLoaded(String id) {
        return ids.contains(id);
    }

    /** The game folder: the standin.gameDir property, else "run" under the working folder. */
    @Override
    public java.nio.file.Path getGameDir() {
        return java.nio.file.Path.of(System.getProperty("standin.gameDir", "run")).toAbsolutePath();
    }

    @Override
    public java.nio.file.Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    /** Calls every main entrypoint, once per JVM, as the game does at start. */
    public synchronized void runMain() {
        if (!mainDone) {
            mainDone = true;
            for (ModInitializer init : entrypoints("main", ModInitializer.class)) {
                init.onInitialize();
            }
        }
    }

    /** Calls every client entrypoint, once per JVM, after the main ones. */
    public synchronized void runClient() {
        runMain();
        if (!clientDone) {
            clientDone = true;
            for (ClientModInitializer init : entrypoints("client", ClientModInitializer.class)) {
                init.onInitializeClient();
            }
        }
    }

    public <T> List<T> entrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (JsonObject mod : mods) {
            if (!mod.has("entrypoints") || !mod.getAsJsonObject("entrypoints").has(key)) {
                continue;
            }
            for (JsonElement e : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                // Only a plain class name works here: the object form's "adapter" is ignored, and
                // "Class::member" references, which Fabric's default adapter accepts, fail to
                // load.
                String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                try {
                    Class<?> cls = Class.forName(name, true, Loader.class.getClassLoader());
                    out.add(type.cast(cls.getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("Could not create entrypoint " + name, ex);
                }
            }
        }
        return out;
    }
}
