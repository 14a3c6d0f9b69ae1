/*
 * Ties hunger to bonus effects for players wearing GlutonArmorItem pieces. onEat grants
 * GLUTTONOUS, scaled by the number of pieces worn, and records the food level. drainOnePoint takes
 * one point from saturation first, then from food. applyBonuses picks a tier from the food level
 * and keeps three hidden effects at that tier's levels. On peaceful, where drainOnePoint never
 * lowers food, a tracked fullness per player stands in so that the bonuses still decline.
 */
package teltero.cobblesafari.item.ultraloot;

import java.util.Map;
import java.util.WeakHashMap;

import teltero.cobblesafari.init.ModEffects;

import net.minecraft.class_1267;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_6880;

public final class GluttonArmorLogic {

    private static final class_1304[] ARMOR_SLOTS = {
            class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166
    };

    private static final int GLUTTONOUS_TICKS = 1200;
    private static final int BONUS_TICKS = 100;
    private static final int BONUS_REFRESH_BELOW = 40;

    /**
     * Each row is {minimum food, then a level for each of three effects}, with the highest
     * threshold first. Food 12 skips 20 and 15 and lands on {10, 2, 2, 1}, which gives amplifiers
     * 1, 1 and 0. A level of 0 removes that effect.
     */
    private static final int[][] TIERS = {
            {20, 4, 2, 2},
            {15, 3, 2, 2},
            {10, 2, 2, 1},
            { 5, 2, 1, 1},
            { 1, 1, 1, 0},
            { 0, 1, 0, 0}
    };

    /**
     * Weak keys do not keep player objects alive. Entries appear only through onEat with armor on
     * and are lowered only by peaceful drains, never below 0.
     */
    private static final Map<class_1657, Integer> PEACEFUL_FULLNESS = new WeakHashMap<>();

    private GluttonArmorLogic() {}

    private static boolean isPeaceful(class_1657 player) {
        return player.method_37908().method_8407() == class_1267.field_5801;
    }

    public static int piecesWorn(class_1657 player) {
        int count = 0;
        for (class_1304 slot : ARMOR_SLOTS) {
            if (player.method_6118(slot).method_7909() instanceof GlutonArmorItem) {
                count++;
            }
        }
        return count;
    }

    public static void onEat(class_1657 player) {
        int pieces = piecesWorn(player);
        if (pieces > 0) {
            // The amplifier is pieces minus one, so four pieces give amplifier 3 for 1200 ticks.
            player.method_6092(new class_1293(ModEffects.GLUTTONOUS.holder, GLUTTONOUS_TICKS, pieces - 1));
            PEACEFUL_FULLNESS.put(player, player.method_7344().method_7586());
        }
    }

    public static void drainOnePoint(class_1657 player) {
        if (player.method_31549().field_7480) {
            return;
        }
        if (isPeaceful(player)) {
            PEACEFUL_FULLNESS.computeIfPresent(player,
                    (p, fullness) -> Math.max(fullness - 1, 0));
        }
        class_1702 food = player.method_7344();
        // Saturation absorbs the drain first. Food drops only once saturation is 0 and the
        // difficulty is not peaceful.
        if (food.method_7589() > 0.0F) {
            food.method_7581(Math.max(food.method_7589() - 1.0F, 0.0F));
        } else if (player.method_37908().method_8407() != class_1267.field_5801) {
            food.method_7580(Math.max(food.method_7586() - 1, 0));
        }
    }

    public static void applyBonuses(class_1657 player) {
        int food = player.method_7344().method_7586();
        if (isPeaceful(player)) {
            // Takes the lower of the real food level and the tracked fullness, and uses the real
            // level when no entry exists. For example, eating at 20 and then draining three times
            // tracks 17, which selects the 15 row.
            food = Math.min(food, PEACEFUL_FULLNESS.getOrDefault(player, food));
        }

        int[] tier = TIERS[TIERS.length - 1];
        for (int[] candidate : TIERS) {
            if (food >= candidate[0]) {
                tier = candidate;
                break;
            }
        }

        applyBonus(player, class_1294.field_5907, tier[1]);
        applyBonus(player, class_1294.field_5924, tier[2]);
        applyBonus(player, class_1294.field_5910, tier[3]);
    }

    private static void applyBonus(class_1657 player, class_6880<class_1291> effect, int level) {
        class_1293 current = player.method_6112(effect);
        // Only ambient instances with particles and icon hidden, the flags used when applying the
        // bonus below, count as ours and get removed or refreshed.
        boolean ours = current != null && isHiddenBonus(current);

        if (level <= 0) {
            if (ours) {
                player.method_6016(effect);
            }
            return;
        }

        int amplifier = level - 1;
        // A stronger or equal effect from another source is left alone.
        if (current != null && !ours && current.method_5578() >= amplifier) {
            return;
        }
        // Our own bonus at the right amplifier is reapplied for 100 ticks only once 40 or fewer
        // ticks remain, so it is not reset on every call.
        if (ours && current.method_5578() == amplifier && current.method_5584() > BONUS_REFRESH_BELOW) {
            return;
        }

        player.method_6092(new class_1293(effect, BONUS_TICKS, amplifier, true, false, false));
    }

    private static boolean isHiddenBonus(class_1293 instance) {
        return instance.method_5591() && !instance.method_5581() && !instance.method_5592();
    }
}
