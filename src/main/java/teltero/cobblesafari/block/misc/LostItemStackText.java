/*
 * Converts item stacks to and from command-style text. writeComponents renders only a stack's
 * component changes as a bracketed list of NBT values, encoded through registry-aware ops. parse
 * feeds an item id plus such a list back through the item-string reader and builds a stack with
 * the given count, so text written by one can be read by the other.
 */
package teltero.cobblesafari.block.misc;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_2291;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2960;
import net.minecraft.class_6903;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

public final class LostItemStackText {

    private LostItemStackText() {
    }

    public static String writeComponents(class_1799 stack, class_7225.class_7874 registries) {
        // An empty stack yields an empty string, the same result as a stack with no changes.
        if (stack.method_7960()) {
            return "";
        }
        class_6903<class_2520> ops = registries.method_57093(class_2509.field_11560);
        List<String> entries = new ArrayList<>();
        // Only the changes against the item's defaults are iterated, so default components are
        // never written.
        for (Map.Entry<class_9331<?>, Optional<?>> entry : stack.method_57380().method_57846()) {
            class_2960 key = class_7923.field_49658.method_10221(entry.getKey());
            // Components whose type has no registry id are skipped without error.
            if (key == null) {
                continue;
            }
            // An empty value marks a removed default component and is written as "!" plus its id,
            // while set values become id=tag, giving for example "[a=tag,!b]".
            if (entry.getValue().isEmpty()) {
                entries.add("!" + key);
            } else {
                // A value whose codec is missing or fails to encode is dropped rather than
                // aborting the whole string.
                encode(entry.getKey(), entry.getValue().get(), ops)
                        .ifPresent(tag -> entries.add(key + "=" + tag));
            }
        }
        return entries.isEmpty() ? "" : "[" + String.join(",", entries) + "]";
    }

    public static class_1799 parse(String itemId, String components, int count,
                                   class_7225.class_7874 registries) throws CommandSyntaxException {
        String data = components.trim();
        // Accepts the list with or without brackets: "x=1" becomes "[x=1]", and blank text stays
        // empty, so only the item id is read.
        if (!data.isEmpty() && !data.startsWith("[")) {
            data = "[" + data + "]";
        }
        // Malformed text surfaces as a CommandSyntaxException to the caller.
        class_2291.class_7215 result = new class_2291(registries)
                .method_9789(new StringReader(itemId.trim() + data));
        return new class_1799(result.comp_628(), count, result.comp_2439());
    }

    @SuppressWarnings("unchecked")
    private static <T> Optional<class_2520> encode(class_9331<T> type, Object value, DynamicOps<class_2520> ops) {
        // Component types without a codec cannot be serialized and yield an empty result.
        Codec<T> codec = type.method_57875();
        if (codec == null) {
            return Optional.empty();
        }
        // The unchecked cast holds because the value came from the map entry for this same
        // component type.
        return codec.encodeStart(ops, (T) value).result();
    }
}
