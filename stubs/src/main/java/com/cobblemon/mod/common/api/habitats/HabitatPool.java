// Stand-in for Cobblemon's HabitatPool: a named pool of spawns that habitat blocks draw from.
package com.cobblemon.mod.common.api.habitats;

import java.util.List;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

public class HabitatPool {
    @Nullable
    private class_2960 id;
    private String name = "";
    private List<HabitatSpawn> spawns = List.of();

    public @Nullable class_2960 getId() {
        return id;
    }

    public void setId(class_2960 id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<HabitatSpawn> getSpawns() {
        return spawns;
    }

    public void setSpawns(List<HabitatSpawn> spawns) {
        this.spawns = List.copyOf(spawns);
    }
}
