// Stand-in for Minecraft's StructureTemplatePool (class_3785): weighted single-piece elements, read
// from data/<ns>/worldgen/template_pool/<path>.json ({"elements": [{"weight": n, "element":
// {"element_type": "minecraft:single_pool_element", "location": "<structure id>"}}]}).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class class_3785 {
    private record Element(class_2960 location, int weight) {
    }

    private final List<Element> elements = new ArrayList<>();

    /** Reads a pool from its JSON (host helper). */
    public static class_3785 read(JsonObject json) {
        class_3785 pool = new class_3785();
        for (JsonElement entry : json.getAsJsonArray("elements")) {
            JsonObject element = entry.getAsJsonObject().getAsJsonObject("element");
            // Only elements with a location count. Minecraft also has feature, list and empty
            // elements, which this stub drops without error.
            if (element.has("location")) {
                pool.elements.add(new Element(class_2960.method_60654(element.get("location").getAsString()),
                        entry.getAsJsonObject().has("weight") ? entry.getAsJsonObject().get("weight").getAsInt() : 1));
            }
        }
        return pool;
    }

    /** A weighted pick of a piece's structure id, or null for an empty pool (host helper). */
    public @Nullable class_2960 randomLocation(class_5819 random) {
        int total = elements.stream().mapToInt(Element::weight).sum();
        if (total <= 0) {
            return null;
        }
        int roll = random.method_43048(total);
        for (Element element : elements) {
            roll -= element.weight();
            if (roll < 0) {
                return element.location();
            }
        }
        return null;
    }
}
