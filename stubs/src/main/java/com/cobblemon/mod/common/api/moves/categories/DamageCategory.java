// Stand-in for Cobblemon's DamageCategory: physical, special or status, known by its name.
package com.cobblemon.mod.common.api.moves.categories;

public record DamageCategory(String name) {
}
