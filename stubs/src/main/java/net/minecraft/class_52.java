// Stand-in for Minecraft's LootTable (class_52): pools of weighted item entries read from
// data/<ns>/loot_table/<path>.json ("rolls" and "count" may be a number or {min, max}; the
// set_count function is honoured, and the block_state_property condition on entries and functions).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class class_52 {
    public static final class_52 field_948 = new class_52(new com.google.gson.JsonObject());

    private final JsonObject json;

    public class_52(JsonObject json) {
        this.json = json;
    }

    public List<class_1799> method_51878(class_8567 params) {
        List<class_1799> out = new ArrayList<>();
        if (!json.has("pools")) {
            return out;
        }
        class_5819 random = params.method_51863().method_8409();
        for (JsonElement poolElement : json.getAsJsonArray("pools")) {
            JsonObject pool = poolElement.getAsJsonObject();
            // bonus_rolls is not read here; the game adds it, scaled by luck.
            int rolls = pool.has("rolls") ? number(pool.get("rolls"), random) : 1;
            List<JsonObject> entries = new ArrayList<>();
            int total = 0;
            for (JsonElement e : pool.getAsJsonArray("entries")) {
                JsonObject entry = e.getAsJsonObject();
                if (!holds(entry, params)) {
                    continue;
                }
                entries.add(entry);
                total += entry.has("weight") ? entry.get("weight").getAsInt() : 1;
            }
            for (int r = 0; r < rolls && total > 0; r++) {
                int pick = random.method_43048(total);
                for (JsonObject entry : entries) {
                    pick -= entry.has("weight") ? entry.get("weight").getAsInt() : 1;
                    if (pick < 0) {
                        roll(entry, params, out);
                        break;
                    }
                }
            }
        }
        return out;
    }

    private static void roll(JsonObject entry, class_8567 params, List<class_1799> out) {
        class_5819 random = params.method_51863().method_8409();
        String type = entry.has("type") ? entry.get("type").getAsString() : "minecraft:item";
        // Tag, nested-table, alternative and other entry kinds give nothing here, where the game
        // expands them.
        if (!type.equals("minecraft:item") && !type.equals("item")) {
            return;
        }
        class_2960 id = class_2960.method_12829(entry.get("name").getAsString());
        if (id == null || !class_7923.field_41178.method_10250(id)) {
            return;
        }
        int count = 1;
        if (entry.has("functions")) {
            for (JsonElement f : entry.getAsJsonArray("functions")) {
                JsonObject function = f.getAsJsonObject();
                if (function.get("function").getAsString().endsWith("set_count") && holds(function, params)) {
                    count = number(function.get("count"), random);
                }
            }
        }
        if (count > 0) {
            // One stack of any count is added, where the game splits counts above the item's
            // maximum stack size.
            out.add(new class_1799(class_7923.field_41178.method_10223(id), count));
        }
    }

    /** Whether every condition of an entry or function holds: only block_state_property, on the broken block's state. */
    private static boolean holds(JsonObject owner, class_8567 params) {
        if (!owner.has("conditions")) {
            return true;
        }
        class_2680 state = params.method_51868(class_181.field_1224);
        for (JsonElement c : owner.getAsJsonArray("conditions")) {
            JsonObject condition = c.getAsJsonObject();
            // Any other condition type fails the entry here, where the game evaluates it.
            if (state == null || !condition.get("condition").getAsString().endsWith("block_state_property")
                    || !class_7923.field_41175.method_10221(state.method_26204()).equals(class_2960.method_12829(condition.get("block").getAsString()))) {
                return false;
            }
            for (Map.Entry<String, JsonElement> wanted : condition.getAsJsonObject("properties").entrySet()) {
                if (!wanted.getValue().getAsString().equals(valueName(state, wanted.getKey()))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static String valueName(class_2680 state, String property) {
        for (Map.Entry<class_2769<?>, Comparable<?>> value : state.method_11656().entrySet()) {
            if (value.getKey().method_11899().equals(property)) {
                return name(value.getKey(), value.getValue());
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(class_2769<T> property, Comparable<?> value) {
        return property.method_11901((T) value);
    }

    private static int number(JsonElement value, class_5819 random) {
        if (value.isJsonPrimitive()) {
            return (int) Math.floor(value.getAsFloat());
        }
        JsonObject range = value.getAsJsonObject();
        int min = (int) Math.floor(range.get("min").getAsFloat());
        int max = (int) Math.floor(range.get("max").getAsFloat());
        return min + random.method_43048(Math.max(1, max - min + 1));
    }
}
