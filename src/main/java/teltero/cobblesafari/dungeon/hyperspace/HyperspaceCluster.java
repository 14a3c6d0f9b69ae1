/*
 * Immutable data for one cluster: the compact constructor copies members, so later changes to the
 * caller's list do not reach it. HyperspaceClusterRegistry groups these records by star and by
 * type.
 */
package teltero.cobblesafari.dungeon.hyperspace;

import java.util.List;

import kotlin.ranges.IntRange;

/**
 * One wild herd of a star tier and type, read from a cluster file: its members, the first of which
 * leads the herd.
 */
public record HyperspaceCluster(String id, int star, String type, double weight, List<Member> members) {

    public HyperspaceCluster {
        members = List.copyOf(members);
    }

    /** The member the herd is known by: the first one listed. */
    public Member lead() {
        // Needs at least one member; with an empty list, get(0) throws IndexOutOfBoundsException.
        return members.get(0);
    }

    /**
     * A herd member: {@code pokemon} is a properties text whose first word is the species, spawned
     * at {@code level} (or {@code alphaLevel} as an alpha) with the given rarity and position type.
     */
    public record Member(String pokemon, int rarity, IntRange level, IntRange alphaLevel, String position) {

        public String speciesName() {
            // Splits at the first space only, so "species extra words" gives "species"; a text
            // without a space is returned whole.
            return pokemon.split(" ", 2)[0];
        }
    }
}
