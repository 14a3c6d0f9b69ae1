// Stand-in for Cobblemon's VaryingModelRepository: each species' model and texture. No model art
// ships, so every species (and the substitute) has a blank placeholder: a model with no cubes and a
// blank texture, made the first time it is asked for.
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_5603;
import net.minecraft.class_630;

public final class VaryingModelRepository {
    public static final VaryingModelRepository INSTANCE = new VaryingModelRepository();
    private static final class_2960 PLACEHOLDER_TEXTURE = class_2960.method_60655("cobblemon", "textures/pokemon/placeholder.png");

    private final Map<class_2960, Variation> variations = new HashMap<>();

    private VaryingModelRepository() {
    }

    /** The species' variations: every species known has one. */
    public Map<class_2960, ?> getVariations() {
        for (Species species : PokemonSpecies.getSpecies()) {
            variation(species.getResourceIdentifier());
        }
        return variations;
    }

    public PosableModel getPoser(class_2960 species, PosableState state) {
        return variation(species).model();
    }

    public class_2960 getTexture(class_2960 species, PosableState state) {
        return variation(species).texture();
    }

    private Variation variation(class_2960 species) {
        return variations.computeIfAbsent(species, id -> new Variation(
                new PosableModel(new class_630(List.of(), Map.of(), class_5603.field_27701)), PLACEHOLDER_TEXTURE));
    }

    private record Variation(PosableModel model, class_2960 texture) {
    }
}
