package teltero.cobblesafari.client.renderer;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/**
 * Reads a species written as in the boss and statue settings: an id (Cobblemon's namespace when
 * none is given) followed by aspects, separated by spaces, e.g. "charizard shiny".
 */
final class CsBossModelRenderer {

    private CsBossModelRenderer() {
    }

    /** The species id and aspects, cached by the text; null when the text names no valid id. */
    @Nullable
    static SpeciesInfo resolve(String species, Map<String, SpeciesInfo> cache) {
        if (cache.containsKey(species)) {
            return cache.get(species);
        }
        String[] words = species.trim().toLowerCase(Locale.ROOT).split("\\s+");
        class_2960 id = words[0].isEmpty() ? null
                : class_2960.method_12829(words[0].contains(":") ? words[0] : "cobblemon:" + words[0]);
        SpeciesInfo info = id == null ? null : new SpeciesInfo(id, Set.of(Arrays.copyOfRange(words, 1, words.length)));
        cache.put(species, info);
        return info;
    }

    record SpeciesInfo(class_2960 species, Set<String> aspects) {
    }
}
