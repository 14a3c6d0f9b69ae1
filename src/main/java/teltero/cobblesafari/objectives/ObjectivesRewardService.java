/*
 * Hands out objective rewards. giveTaskReward rolls the task's own loot table, if it has one, then
 * shows the task-complete title. giveFinalRewards rolls every final table of the definition in
 * order before the all-complete title. Both go through giveLoot, which rolls a table for the
 * player and hands the items over.
 */
package teltero.cobblesafari.objectives;

import teltero.cobblesafari.CobbleSafari;

import net.minecraft.class_173;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8567;

/**
 * Rewards of dimensional objectives: a loot table rolled for the player, its items given (dropped
 * at the player's feet when the inventory is full), and a title; the all-done title follows the
 * last task's.
 */
public final class ObjectivesRewardService {

    private ObjectivesRewardService() {}

    public static void giveTaskReward(class_3222 player, ObjectiveTask task) {
        // An empty reward means none, and tryParse returns null for a malformed id. Either case
        // skips the loot but still shows the title.
        class_2960 table = task.reward().isEmpty() ? null : class_2960.method_12829(task.reward());
        if (table != null) {
            giveLoot(player, table);
        }
        ObjectiveTitles.show(player, class_2561.method_43471("cobblesafari.objectives.task_complete"));
    }

    public static void giveFinalRewards(class_3222 player, DimensionalObjectivesDefinition definition) {
        for (class_2960 table : definition.finalRewards()) {
            giveLoot(player, table);
        }
        ObjectiveTitles.showNext(player, class_2561.method_43471("cobblesafari.objectives.all_complete"));
    }

    private static void giveLoot(class_3222 player, class_2960 table) {
        class_3218 level = player.method_51469();
        // The roll uses the player's position as origin and the player as the entity, under the
        // chest context type, so tables written for chests apply.
        class_8567 params = new class_8567.class_8568(level)
                .method_51874(class_181.field_24424, player.method_19538())
                .method_51874(class_181.field_1226, player)
                .method_51875(class_173.field_1179);
        for (class_1799 stack : level.method_8503().method_58576()
                .method_58295(class_5321.method_29179(class_7924.field_50079, table)).method_51878(params)) {
            // A stack that does not fit in the inventory is dropped instead, so no rolled item is
            // lost.
            if (!player.method_7270(stack)) {
                player.method_7328(stack, false);
            }
        }
        CobbleSafari.LOGGER.debug("[Objectives] gave {} to {}", table, player.method_5477().getString());
    }
}
