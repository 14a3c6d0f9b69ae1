// Stand-in for Minecraft's TagParser (class_2522): reads NBT written as text (SNBT).
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class class_2522 {
    private final StringReader reader;

    public class_2522(StringReader reader) {
        this.reader = reader;
    }

    public class_2520 readValue() throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead()) {
            throw CommandSyntaxException.error("Expected value", reader);
        }
        char c = reader.peek();
        if (c == '{') {
            return readCompound();
        }
        if (c == '[') {
            return readList();
        }
        if (c == '"' || c == '\'') {
            return class_2519.method_23256(reader.readQuotedString());
        }
        return typed(readWord());
    }

    private String readWord() throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && StringReader.isAllowedInUnquotedString(reader.peek())) {
            reader.skip();
        }
        if (reader.getCursor() == start) {
            throw CommandSyntaxException.error("Expected value", reader);
        }
        return reader.getString().substring(start, reader.getCursor());
    }

    /**
     * No short suffix is read here, so text such as 5s falls through to a string tag, while
     * Minecraft's parser makes it a short tag.
     */
    private static class_2520 typed(String word) {
        try {
            char last = Character.toLowerCase(word.charAt(word.length() - 1));
            String body = word.substring(0, word.length() - 1);
            switch (last) {
                case 'b' -> {
                    return class_2481.method_23233(Byte.parseByte(body));
                }
                case 'l' -> {
                    return class_2503.method_23251(Long.parseLong(body));
                }
                case 'f' -> {
                    return class_2494.method_23244(Float.parseFloat(body));
                }
                case 'd' -> {
                    return class_2489.method_23241(Double.parseDouble(body));
                }
                default -> {
                }
            }
            if (word.contains(".")) {
                return class_2489.method_23241(Double.parseDouble(word));
            }
            return class_2497.method_23247(Integer.parseInt(word));
        } catch (NumberFormatException e) {
            if (word.equals("true") || word.equals("false")) {
                return class_2481.method_23233((byte) (word.equals("true") ? 1 : 0));
            }
            return class_2519.method_23256(word);
        }
    }

    private class_2487 readCompound() throws CommandSyntaxException {
        reader.expect('{');
        class_2487 tag = new class_2487();
        reader.skipWhitespace();
        // Entries need no comma between them here, so {a:1 b:2} parses. Minecraft's parser stops
        // at a missing comma and then fails on the expected closing brace.
        while (reader.canRead() && reader.peek() != '}') {
            reader.skipWhitespace();
            String key = reader.peek() == '"' || reader.peek() == '\'' ? reader.readQuotedString() : readWord();
            reader.skipWhitespace();
            reader.expect(':');
            tag.method_10566(key, readValue());
            reader.skipWhitespace();
            if (reader.canRead() && reader.peek() == ',') {
                reader.skip();
                reader.skipWhitespace();
            }
        }
        reader.expect('}');
        return tag;
    }

    private class_2520 readList() throws CommandSyntaxException {
        reader.expect('[');
        // Only the int array form is read. Byte and long array forms such as [B;1b] fail here,
        // though Minecraft's parser reads them as array tags.
        if (reader.canRead(2) && reader.peek(1) == ';' && reader.peek() == 'I') {
            reader.skip();
            reader.skip();
            List<Integer> values = new ArrayList<>();
            reader.skipWhitespace();
            while (reader.canRead() && reader.peek() != ']') {
                values.add(reader.readInt());
                reader.skipWhitespace();
                if (reader.canRead() && reader.peek() == ',') {
                    reader.skip();
                    reader.skipWhitespace();
                }
            }
            reader.expect(']');
            return new class_2495(values.stream().mapToInt(Integer::intValue).toArray());
        }
        class_2499 list = new class_2499();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != ']') {
            list.add(readValue());
            reader.skipWhitespace();
            if (reader.canRead() && reader.peek() == ',') {
                reader.skip();
            }
        }
        reader.expect(']');
        return list;
    }
}
