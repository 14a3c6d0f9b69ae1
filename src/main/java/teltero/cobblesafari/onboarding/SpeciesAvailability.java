/*
 * Decides whether a Pokémon spec may be used when its species is not implemented. resolveSpecies
 * turns the spec into a species, category sorts it by its labels, and isAllowed returns the
 * onboarding flag for that category from MiscConfig.
 */
package teltero.cobblesafari.onboarding;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.Locale;
import java.util.Set;

import teltero.cobblesafari.config.MiscConfig;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

public final class SpeciesAvailability {

    public enum Category {
        LEGENDARY_OR_MYTHICAL,
        ULTRA_BEAST,
        PARADOX,
        REGULAR
    }

    private SpeciesAvailability() {}

    public static boolean isAllowed(@Nullable String pokemonSpec) {
        Species species = pokemonSpec == null ? null : resolveSpecies(pokemonSpec);
        // Null, unparsable or unknown specs and implemented species are all allowed; only a
        // resolved, unimplemented species is filtered by its category flag.
        if (species == null || species.getImplemented()) {
            return true;
        }

        MiscConfig.OnboardingState flags = MiscConfig.getOnboardingState();
        return switch (category(species)) {
            case LEGENDARY_OR_MYTHICAL -> flags.legendariesAndMythicals;
            case ULTRA_BEAST -> flags.ultraBeasts;
            case PARADOX -> flags.paradox;
            case REGULAR -> flags.missingRegular;
        };
    }

    public static Category category(Species species) {
        // Labels are tested in priority order, so a species labelled both legendary and paradox
        // counts as LEGENDARY_OR_MYTHICAL. A species with none of these labels is REGULAR.
        Set<String> labels = species.getLabels();
        if (labels.contains("legendary") || labels.contains("mythical")) {
            return Category.LEGENDARY_OR_MYTHICAL;
        }
        if (labels.contains("ultra_beast")) {
            return Category.ULTRA_BEAST;
        }
        if (labels.contains("paradox")) {
            return Category.PARADOX;
        }
        return Category.REGULAR;
    }

    @Nullable
    public static Species resolveSpecies(String pokemonSpec) {
        try {
            String name = PokemonProperties.Companion.parse(pokemonSpec).getSpecies();
            if (name == null || name.isBlank()) {
                return null;
            }

            // A lowercased name with a colon, such as "cobblemon:pikachu", is parsed as an
            // identifier and looked up that way, and a malformed identifier yields null. Any other
            // name is looked up as a plain name, and any exception also yields null.
            String id = name.toLowerCase(Locale.ROOT);
            if (id.indexOf(':') >= 0) {
                class_2960 identifier = class_2960.method_12829(id);
                if (identifier == null) {
                    return null;
                }
                return PokemonSpecies.INSTANCE.getByIdentifier(identifier);
            }
            return PokemonSpecies.INSTANCE.getByName(id);
        } catch (Exception e) {
            return null;
        }
    }
}
