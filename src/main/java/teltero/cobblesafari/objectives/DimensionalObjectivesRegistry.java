/*
 * Keeps the loaded definitions in one static map. The loader clears and refills it through the
 * package-private clear and register, and other code reads it through get, which returns null for
 * a dimension without objectives.
 */
package teltero.cobblesafari.objectives;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/**
 * The objectives of each dimension, by dimension id, as loaded from data.
 */
public final class DimensionalObjectivesRegistry {

    private DimensionalObjectivesRegistry() {}

    /**
     * Registering a second definition for one dimension id replaces the first.
     */
    private static final Map<class_2960, DimensionalObjectivesDefinition> BY_DIMENSION = new HashMap<>();

    @Nullable
    public static DimensionalObjectivesDefinition get(class_2960 dimension) {
        return BY_DIMENSION.get(dimension);
    }

    static void clear() {
        BY_DIMENSION.clear();
    }

    static void register(class_2960 dimension, DimensionalObjectivesDefinition definition) {
        BY_DIMENSION.put(dimension, definition);
    }
}
