/*
 * Declares four statistic ids in the mod's namespace, then registers each one and looks it up in
 * class_3468.field_15419 at startup. The two helpers change a player's counter by id afterwards.
 * The ids are final and built when the class loads, so they exist before register() runs.
 */
package teltero.cobblesafari.init;

import teltero.cobblesafari.CobbleSafari;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_7923;

/**
 * The mod's custom statistics, registered under {@code cobblesafari:<name>}.
 */
public final class ModStats {

    private ModStats() {}

    public static final class_2960 WARP_RIDE_DISTANCE = id("warp_ride_distance");
    public static final class_2960 DISTORTION_POKEMON_DEFEATED = id("distortion_pokemon_defeated");
    public static final class_2960 DIMENSIONAL_TASKS_COMPLETED = id("dimensional_tasks_completed");
    public static final class_2960 OBSTACLES_CLEARED = id("obstacles_cleared");

    private static class_2960 id(String name) {
        return class_2960.method_60655(CobbleSafari.MOD_ID, name);
    }

    /**
     * Call this once.
     */
    public static void register() {
        // Every constant has to appear in this array, or it is never registered or looked up.
        for (class_2960 stat : new class_2960[]{WARP_RIDE_DISTANCE, DISTORTION_POKEMON_DEFEATED, DIMENSIONAL_TASKS_COMPLETED, OBSTACLES_CLEARED}) {
            class_2378.method_10230(class_7923.field_41183, stat, stat);
            class_3468.field_15419.method_14956(stat);
        }
    }

    /** Adds to the player's statistic and returns its new total. */
    public static int addAndGet(class_3222 player, class_2960 stat, int amount) {
        player.method_7339(stat, amount);
        // The total is read back after the add through the same lookup, so a counter at 10 with an
        // amount of 5 returns 15.
        return player.method_14248().method_15025(class_3468.field_15419.method_14956(stat));
    }

    public static void award(class_3222 player, class_2960 stat) {
        player.method_7281(stat);
    }
}
