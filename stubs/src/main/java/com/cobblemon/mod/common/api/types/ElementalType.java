// Stand-in for Cobblemon's ElementalType: a type, known by its lower-case name.
package com.cobblemon.mod.common.api.types;

public record ElementalType(String name) {
    public String getName() {
        return name;
    }

    public String getShowdownId() {
        return name;
    }
}
