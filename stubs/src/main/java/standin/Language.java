// Host helper: the English translations, read from every assets/<ns>/lang/en_us.json on the classpath.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Language {
    private static Map<String, String> table;

    private Language() {
    }

    private static synchronized Map<String, String> table() {
        if (table == null) {
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<String, List<URL>> file : Resources.under("assets").entrySet()) {
                if (file.getKey().endsWith("/lang/en_us.json")) {
                    for (URL url : file.getValue()) {
                        JsonObject json = JsonParser.parseString(Resources.read(url)).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                            // A key found in several files keeps the last value read, and only
                            // English is loaded, whereas the game also loads the selected language
                            // over it.
                            map.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
            table = map;
        }
        return table;
    }

    public static String get(String key, String fallback) {
        return table().getOrDefault(key, fallback);
    }
}
