// Stand-in for Minecraft's ReloadableServerRegistries (class_9383) with its Holder (class_9385):
// loot tables by key, read from data/<ns>/loot_table/<path>.json on the classpath.
package net.minecraft;

import com.google.gson.JsonParser;

import java.net.URL;
import java.util.List;

public final class class_9383 {
    private class_9383() {
    }

    public static final class class_9385 {
        public class_52 method_58295(class_5321<class_52> key) {
            class_2960 id = key.method_29177();
            List<URL> files = standin.Resources.all("data/" + id.method_12836() + "/loot_table/" + id.method_12832() + ".json");
            if (files.isEmpty()) {
                return class_52.field_948;
            }
            // Only the first classpath match is read; in the game, a higher data pack overrides
            // the same loot table from lower ones.
            return new class_52(JsonParser.parseString(standin.Resources.read(files.get(0))).getAsJsonObject());
        }
    }
}
