package teltero.cobblesafari.dungeon.sub;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import teltero.cobblesafari.influence.HiddenAbilityBoostInfluence;
import teltero.cobblesafari.influence.WildLevelModifierInfluence;
import teltero.cobblesafari.objectives.ObjectivesManager;
import teltero.cobblesafari.power.GuaranteedShinyManager;

import net.minecraft.class_3222;

/**
 * Applies the encounter modifiers to a sub-dungeon spawn, in order: hidden ability, level
 * delta, guaranteed shiny, then the objectives' spawn guarantee.
 */
public final class UltraEncounterModifiers {

    private UltraEncounterModifiers() {}

    public record Applied(boolean hiddenAbilityAttempted, int levelDelta, boolean guaranteedShinyUsed) {}

    /**
     * The order matters: hidden ability, level delta, shiny, then spawn guarantee.
     */
    public static Applied apply(class_3222 player, PokemonEntity entity) {
        boolean hiddenAbility = HiddenAbilityBoostInfluence.tryBoost(player, entity);
        int levelDelta = WildLevelModifierInfluence.applyLevelDelta(player, entity);
        boolean guaranteedShiny = GuaranteedShinyManager.tryConsume(player, entity);
        // Spawn guarantee from objectives, consumed as the entity spawns.
        ObjectivesManager.tryConsumeSpawnGuarantee(player, entity);
        return new Applied(hiddenAbility, levelDelta, guaranteedShiny);
    }
}
