// Stand-in for the technical machine registry the mod reads through Cobblemon's API: the TMs the caller
// registers; there is no built-in list.
package com.cobblemon.mod.common.api.tms;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

public final class TechnicalMachines {
    public static final TechnicalMachines INSTANCE = new TechnicalMachines();

    private final Map<class_2960, TechnicalMachine> machines = new HashMap<>();

    private TechnicalMachines() {
    }

    public void register(TechnicalMachine machine) {
        machines.put(machine.id(), machine);
    }

    public @Nullable TechnicalMachine getByResourceLocation(class_2960 id) {
        return machines.get(id);
    }
}
