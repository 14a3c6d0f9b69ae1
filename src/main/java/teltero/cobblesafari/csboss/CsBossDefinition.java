/*
 * Holds one boss's parsed settings as a record, built by CsBossDefinitions and read by the battle
 * code.
 */
package teltero.cobblesafari.csboss;

import java.util.List;

/**
 * A boss as its data file describes it: its species and that of its minions, how much calming
 * (health, taken away by balm) it needs, the arena half size, and the attacks it runs in turn.
 */
public record CsBossDefinition(String species, String minionSpecie, int health, int balmDamage, double playerRadius,
        int attackInterval, boolean allowSimultaneousAttacks, List<String> attacks) {

    /** The minion species, or the boss's own when none is set. */
    public String effectiveMinionSpecie() {
        // The loader stores an empty string when the minionSpecies key is absent, so that case, or
        // a blank value, falls back to the boss species.
        return minionSpecie.isBlank() ? species : minionSpecie;
    }
}
