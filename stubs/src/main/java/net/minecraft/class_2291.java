// Stand-in for Minecraft's ItemParser (class_2291): reads "namespace:item[component=snbt,!component]".
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2291 {
    private final class_7225.class_7874 registries;

    public class_2291(class_7225.class_7874 registries) {
        this.registries = registries;
    }

    private static class_2960 readId(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && (class_2960.method_20208(String.valueOf(reader.peek())) || reader.peek() == ':')) {
            reader.skip();
        }
        class_2960 id = class_2960.method_12829(reader.getString().substring(start, reader.getCursor()));
        if (id == null) {
            reader.setCursor(start);
            throw CommandSyntaxException.error("Invalid ID", reader);
        }
        return id;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_7215 method_9789(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        class_2960 itemId = readId(reader);
        if (!class_7923.field_41178.method_10250(itemId)) {
            reader.setCursor(start);
            throw CommandSyntaxException.error("Unknown item '" + itemId + "'", reader);
        }
        Map<class_9331<?>, Optional<?>> patch = new LinkedHashMap<>();
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            reader.skipWhitespace();
            while (reader.canRead() && reader.peek() != ']') {
                boolean removed = reader.peek() == '!';
                if (removed) {
                    reader.skip();
                }
                int keyStart = reader.getCursor();
                class_2960 key = readId(reader);
                class_9331<?> type = class_7923.field_49658.method_10223(key);
                if (type == null) {
                    reader.setCursor(keyStart);
                    throw CommandSyntaxException.error("Unknown component '" + key + "'", reader);
                }
                // A component named twice keeps its last value here, while Minecraft's parser
                // rejects a repeated component.
                if (removed) {
                    patch.put(type, Optional.empty());
                } else {
                    reader.skipWhitespace();
                    reader.expect('=');
                    int valueStart = reader.getCursor();
                    class_2520 tag = new class_2522(reader).readValue();
                    Codec codec = type.method_57875();
                    if (codec == null) {
                        throw CommandSyntaxException.error("Component '" + key + "' can't be written", reader);
                    }
                    Optional<?> value = codec.parse(class_6903.method_46632(class_2509.field_11560, registries), tag).result();
                    if (value.isEmpty()) {
                        reader.setCursor(valueStart);
                        throw CommandSyntaxException.error("Malformed '" + key + "' component", reader);
                    }
                    patch.put(type, value);
                }
                reader.skipWhitespace();
                // Entries with no comma between them are accepted here, while Minecraft then
                // expects the closing bracket.
                if (reader.canRead() && reader.peek() == ',') {
                    reader.skip();
                    reader.skipWhitespace();
                }
            }
            reader.expect(']');
        }
        return new class_7215(class_7923.field_41178.holderOf(class_7923.field_41178.method_10223(itemId)), new class_9326(patch));
    }

    public record class_7215(class_6880<class_1792> comp_628, class_9326 comp_2439) {
    }
}
