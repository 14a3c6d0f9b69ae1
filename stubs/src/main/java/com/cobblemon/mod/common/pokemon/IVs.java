// Stand-in for Cobblemon's IVs: a Pokémon's individual values (0..31) per stat.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

public final class IVs implements Iterable<Map.Entry<Stat, Integer>> {
    public static final int MAX_VALUE = 31;

    private final Map<Stats, Integer> values = new EnumMap<>(Stats.class);

    public void set(Stats stat, int value) {
        values.put(stat, value);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Iterator<Map.Entry<Stat, Integer>> iterator() {
        return (Iterator) values.entrySet().iterator();
    }
}
