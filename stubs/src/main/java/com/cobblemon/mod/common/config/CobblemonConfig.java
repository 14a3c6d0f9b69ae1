// Stand-in for Cobblemon's config: the rates this mod reads, at their defaults.
package com.cobblemon.mod.common.config;

public class CobblemonConfig {
    private final int monitorAlphaRate = 64;
    private int monitorShinyRate = 1024;
    private int maxPokemonLevel = 100;

    public int getMonitorAlphaRate() {
        return monitorAlphaRate;
    }

    public int getMonitorShinyRate() {
        return monitorShinyRate;
    }

    public void setMonitorShinyRate(int rate) {
        this.monitorShinyRate = rate;
    }

    public int getMaxPokemonLevel() {
        return maxPokemonLevel;
    }
}
