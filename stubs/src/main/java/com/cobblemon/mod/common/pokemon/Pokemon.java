// Stand-in for Cobblemon's Pokemon: a species at a level, maybe shiny, with the properties it was
// made with, its IVs (random), hidden ability, moves (the last four learnt by its level), marks and
// types.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.mark.Mark;
import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public class Pokemon {
    private final UUID uuid = UUID.randomUUID();
    private final Species species;
    private int level = 1;
    private boolean shiny;
    private boolean hiddenAbility;
    private final Map<String, String> customProperties = new HashMap<>();
    private final IVs ivs = new IVs();
    private final MoveSet moveSet = new MoveSet();
    private final Set<Mark> marks = new LinkedHashSet<>();
    @Nullable
    private PokemonEntity entity;

    public Pokemon(Species species) {
        this.species = species;
        for (Stats stat : Stats.values()) {
            ivs.set(stat, ThreadLocalRandom.current().nextInt(IVs.MAX_VALUE + 1));
        }
        moveSet.setMoves(species.getForm().getMoves().movesUpTo(level));
    }

    public UUID getUuid() {
        return uuid;
    }

    public Species getSpecies() {
        return species;
    }

    public FormData getForm() {
        return species.getForm();
    }

    public List<ElementalType> getTypes() {
        return species.getTypes();
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
        moveSet.setMoves(species.getForm().getMoves().movesUpTo(level));
    }

    public boolean getShiny() {
        return shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }

    public IVs getIvs() {
        return ivs;
    }

    public MoveSet getMoveSet() {
        return moveSet;
    }

    public Set<Mark> getMarks() {
        return marks;
    }

    public boolean exchangeMark(Mark mark, boolean add) {
        return add ? marks.add(mark) : marks.remove(mark);
    }

    /** Whether the Pokémon has its hidden ability (host record). */
    public boolean hasHiddenAbility() {
        return hiddenAbility;
    }

    public void setHiddenAbility(boolean hiddenAbility) {
        this.hiddenAbility = hiddenAbility;
    }

    /** Extra key=value properties given when the Pokémon was made (host record). */
    public Map<String, String> getCustomProperties() {
        return customProperties;
    }

    /** Whether the species carries every one of the labels. */
    public boolean hasLabels(String... labels) {
        return species.getLabels().containsAll(Arrays.asList(labels));
    }

    /** The entity it is out as, if any. */
    public @Nullable PokemonEntity getEntity() {
        return entity;
    }

    /** Records the entity made for it (host helper, set by PokemonEntity). */
    public void setEntity(PokemonEntity entity) {
        this.entity = entity;
    }

    public class_5250 getDisplayName(boolean showTitle) {
        return class_2561.method_43470(species.getName());
    }

    public boolean isAlpha() {
        return Boolean.parseBoolean(customProperties.get("alpha"));
    }
}
