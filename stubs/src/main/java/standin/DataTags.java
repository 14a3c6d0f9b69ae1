// Host helper: resolves a tag from data/<ns>/tags/<registry path>/<path>.json files on the classpath.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URL;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.class_2378;
import net.minecraft.class_2960;

public final class DataTags {
    private DataTags() {
    }

    public static <T> Set<T> resolve(class_2378<T> registry, class_2960 tag) {
        Set<T> out = new LinkedHashSet<>();
        collect(registry, tag, out, new LinkedHashSet<>());
        return out;
    }

    private static <T> void collect(class_2378<T> registry, class_2960 tag, Set<T> out, Set<class_2960> seen) {
        if (!seen.add(tag)) {
            return;
        }
        String folder = registry.key().method_29177().method_12832();
        String path = "data/" + tag.method_12836() + "/tags/" + folder + "/" + tag.method_12832() + ".json";
        for (URL url : Resources.all(path)) {
            JsonObject json = JsonParser.parseString(Resources.read(url)).getAsJsonObject();
            if (json.has("replace") && json.get("replace").getAsBoolean()) {
                out.clear();
            }
            for (JsonElement entry : json.getAsJsonArray("values")) {
                String id = entry.isJsonObject() ? entry.getAsJsonObject().get("id").getAsString() : entry.getAsString();
                if (id.startsWith("#")) {
                    collect(registry, class_2960.method_60654(id.substring(1)), out, seen);
                } else {
                    T value = registry.method_10223(class_2960.method_60654(id));
                    // An unknown id is dropped silently, and "required": false is never read; the
                    // game refuses to load a tag with a missing required entry.
                    if (value != null) {
                        out.add(value);
                    }
                }
            }
        }
    }
}
