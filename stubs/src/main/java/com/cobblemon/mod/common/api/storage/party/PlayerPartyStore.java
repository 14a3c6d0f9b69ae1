// Stand-in for Cobblemon's PlayerPartyStore: a player's party of up to six Pokémon.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Arrays;
import java.util.Iterator;

import org.jetbrains.annotations.Nullable;

public class PlayerPartyStore implements Iterable<Pokemon> {
    private final Pokemon[] slots = new Pokemon[6];

    /** Puts the Pokémon in the first free slot; false when the party is full. */
    public boolean add(Pokemon pokemon) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                slots[i] = pokemon;
                return true;
            }
        }
        return false;
    }

    public @Nullable Pokemon get(int slot) {
        return slot >= 0 && slot < slots.length ? slots[slot] : null;
    }

    /** The Pokémon in the occupied slots, in slot order. */
    @Override
    public Iterator<Pokemon> iterator() {
        return Arrays.stream(slots).filter(java.util.Objects::nonNull).iterator();
    }
}
