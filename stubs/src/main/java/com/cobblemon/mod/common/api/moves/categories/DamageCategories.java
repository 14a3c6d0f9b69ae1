// Stand-in for Cobblemon's DamageCategories: the three damage categories.
package com.cobblemon.mod.common.api.moves.categories;

public final class DamageCategories {
    public static final DamageCategories INSTANCE = new DamageCategories();

    private final DamageCategory physical = new DamageCategory("physical");
    private final DamageCategory special = new DamageCategory("special");
    private final DamageCategory status = new DamageCategory("status");

    private DamageCategories() {
    }

    public DamageCategory getPHYSICAL() {
        return physical;
    }

    public DamageCategory getSTATUS() {
        return status;
    }

    /** The category of the name; status for any other (host helper). */
    public DamageCategory byName(String name) {
        return name.equals(physical.name()) ? physical : name.equals(special.name()) ? special : status;
    }
}
