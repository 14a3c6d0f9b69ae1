// Stand-in for Cobblemon's VaryingModelRepository: each species' model and texture. No model art
// ships, so a species has them only once the caller registers them; asking for one without fails.
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class VaryingModelRepository {
    public static final VaryingModelRepository INSTANCE = new VaryingModelRepository();

    private final Map<class_2960, Variation> variations = new HashMap<>();

    private VaryingModelRepository() {
    }

    public Map<class_2960, ?> getVariations() {
        return variations;
    }

    /** Gives the species its model and texture (host helper). */
    public void register(class_2960 species, PosableModel model, class_2960 texture) {
        variations.put(species, new Variation(model, texture));
    }

    public PosableModel getPoser(class_2960 species, PosableState state) {
        return variation(species).model();
    }

    public class_2960 getTexture(class_2960 species, PosableState state) {
        return variation(species).texture();
    }

    private Variation variation(class_2960 species) {
        Variation variation = variations.get(species);
        if (variation == null) {
            throw new IllegalStateException("No model variations for " + species);
        }
        return variation;
    }

    private record Variation(PosableModel model, class_2960 texture) {
    }
}
