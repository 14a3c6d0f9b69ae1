package teltero.cobblesafari.objectives;

import java.util.List;
import java.util.Locale;

/**
 * Reading of dimensional objectives data: elemental types are named, and kept as their index.
 */
public final class DimensionalObjectivesDataLoader {

    private DimensionalObjectivesDataLoader() {}

    /** The elemental types in index order. */
    private static final List<String> TYPES = List.of("normal", "fire", "water", "grass", "electric", "ice", "fighting",
            "poison", "ground", "flying", "psychic", "bug", "rock", "ghost", "dragon", "dark", "steel", "fairy");

    /** The index of a type name, or -1 for an unknown one. */
    public static int typeIndexFromName(String name) {
        return TYPES.indexOf(name.trim().toLowerCase(Locale.ROOT));
    }
}
