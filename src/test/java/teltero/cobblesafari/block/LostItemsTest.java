/*
 * Covers the lost item blocks from placement to claim: each skin item places its block, a player
 * can take the loot only once, and claims made in the dome dimension advance that player's loot
 * objectives. It also covers auspicious balls, which open once per player and then hide from that
 * player, and a template item that saves one lost item's config and skin and copies them onto
 * another. The helpers below place items by registry name, claim with a pickaxe in hand, and count
 * the player's items by namespace, and the assertions rest on those counts.
 */
package teltero.cobblesafari.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import teltero.cobblesafari.Hosts;
import teltero.cobblesafari.block.misc.AuspiciousPokeballBlockEntity;
import teltero.cobblesafari.block.misc.LostItemBlock;
import teltero.cobblesafari.block.misc.LostItemBlockEntity;
import teltero.cobblesafari.block.misc.LostItemSkin;
import teltero.cobblesafari.data.ObjectivesSavedData;
import teltero.cobblesafari.init.ModItems;
import teltero.cobblesafari.objectives.ObjectiveTask;
import teltero.cobblesafari.objectives.TaskType;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Lost items placed per skin, claimed once per player as loot objective events; auspicious balls open once per player. */
class LostItemsTest {
    private Host host;
    private class_3218 level;

    @BeforeEach
    void start() {
        host = Host.start();
        level = host.overworld();
    }

    /**
     * Looks the item up in the cobblesafari namespace and uses it on the top face of (x, 63, z),
     * so there must be a block at y 63. The block lands one cell up, and that cell is what the
     * method returns.
     */
    private class_2338 place(String itemName, int x, int z) {
        host.use(new class_1799(class_7923.field_41178.method_10223(class_2960.method_60655("cobblesafari", itemName))),
                new class_2338(x, 63, z), class_2350.field_11036);
        return new class_2338(x, 64, z);
    }

    /** A right click holding a tool, which keeps the main-hand slot out of the loot. */
    private void claim(class_2338 pos) {
        host.use(new class_1799(class_1802.IRON_PICKAXE), pos, class_2350.field_11036);
    }

    /**
     * Adds up the counts of every stack in field_7547 whose item id has the given namespace, so
     * the result does not depend on how the loot was split across slots.
     */
    private int carried(String namespace) {
        return host.player.method_31548().field_7547.stream()
                .filter(s -> class_7923.field_41178.method_10221(s.method_7909()).method_12836().equals(namespace))
                .mapToInt(class_1799::method_7947).sum();
    }

    private String lastMessage() {
        // Throws if no message has been sent yet, so call it only after an action that answers the
        // player.
        return host.player.messages.get(host.player.messages.size() - 1);
    }

    @Test
    void aSkinItemPlacesItsLostItemWhosePoolLootAPlayerClaimsOnce() {
        class_2338 pos = place("lost_item_classic", 2, 2);
        assertEquals(LostItemSkin.CLASSIC, level.method_8320(pos).method_11654(LostItemBlock.SKIN));
        claim(pos);
        // Loot is read after the first claim, and that number is the baseline the repeat claim
        // must not raise.
        int loot = carried("cobblemon");
        assertTrue(loot > 0, "the default pools give Cobblemon items");
        // The second claim by the same player must add nothing and must send the actionbar refusal
        // instead.
        claim(pos);
        assertEquals(loot, carried("cobblemon"));
        assertEquals("[actionbar] You already took this lost item.", lastMessage());
    }

    @Test
    void claimsInTheSafariAdvanceItsLootObjectivesAndAnAuspiciousBallOpensOncePerPlayer() {
        ObjectivesSavedData data = ObjectivesSavedData.get(host.server);
        // Stores today's epoch day as the last daily reset before any claim, and the objective
        // assertions below read progress from the same data object.
        data.setLastDailyResetEpochDay(LocalDate.now().toEpochDay());
        class_3218 dome = Hosts.level(host, "cobblesafari:domedimension");
        // Stone pads at x 0, 2, 4 and 6 on z 0, one under each block placed below and one under
        // the player's landing spot.
        for (int x = 0; x <= 6; x += 2) {
            dome.method_8652(new class_2338(x, 63, 0), class_2246.field_10340.method_9564(), 3);
        }
        host.player.method_14251(dome, 0.5, 64.0, 0.5, 0.0F, 0.0F);
        // One tick after moving to the dome dimension, so the claims below happen while the player
        // is there.
        host.tick(1);
        claim(place("lost_item_buried", 2, 0));
        claim(place("lost_item_shine", 4, 0));
        class_2338 ball = place("auspicious_pokeball_small", 6, 0);
        AuspiciousPokeballBlockEntity be = (AuspiciousPokeballBlockEntity) dome.method_8321(ball);
        // Before opening, the ball's world model is still shown to the local client player.
        assertFalse(be.shouldHideWorldModelForLocalPlayer(host.client.field_1724));
        int candies = Hosts.cobblemonItems(host, "rare_candy");
        claim(ball);
        claim(ball);
        // Two claims add exactly one rare candy, because the second opening by the same player
        // gives nothing.
        assertEquals(candies + 1, Hosts.cobblemonItems(host, "rare_candy"), "the second opening gives nothing");
        // Once opened, the ball's world model is hidden from this player.
        assertTrue(be.shouldHideWorldModelForLocalPlayer(host.client.field_1724));

        Map<TaskType, Integer> loot = Map.of(TaskType.TASK_LOOT, 1, TaskType.TASK_LOOT_SHINING_ITEM, 1, TaskType.TASK_LOOT_FLOATING, 1);
        List<ObjectiveTask> tasks = data.get(host.player.method_5667(), "cobblesafari:domedimension").tasks();
        assertTrue(tasks.stream().anyMatch(task -> loot.containsKey(task.type())), "the safari offers loot tasks");
        // Every task must show the progress given in loot for its type, and 0 for any other type,
        // so a claim that counted twice or toward the wrong type fails here.
        tasks.forEach(task -> assertEquals(loot.getOrDefault(task.type(), 0), task.progress(), task.taskId()));
    }

    @Test
    void theTemplateCopiesOneLostItemsConfigAndSkinOntoAnother() {
        class_2338 source = place("lost_item_floating", 4, -2);
        class_2338 target = place("lost_item", 6, -2);
        class_2487 tableMode = new class_2487();
        // The source is switched to loot table mode with the balls table, so the copied config can
        // be recognised later by what it gives.
        tableMode.method_10569("Mode", LostItemBlockEntity.MODE_LOOT_TABLE);
        tableMode.method_10582("LostItemLootTable", "cobblesafari:lost_item/balls");
        ((LostItemBlockEntity) level.method_8321(source)).readConfig(tableMode, level.method_30349());
        // The template runs in creative mode, and the claim at the end goes back to survival.
        host.gameMode("creative");
        class_1799 template = new class_1799(ModItems.LOST_ITEM_TEMPLATE);
        // The template still holds nothing, so using it only sends the hint and leaves the target
        // as it was.
        host.use(template, target, class_2350.field_11036);
        assertEquals("[actionbar] This template holds no settings yet. Sneak and use it on a lost item to save one.", lastMessage());

        // Sneaking while using the template saves the source's settings; the player stops sneaking
        // before the next use applies them to the target.
        host.player.method_5660(true);
        host.use(template, source, class_2350.field_11036);
        host.player.method_5660(false);
        host.use(template, target, class_2350.field_11036);
        // The skin copies across as well: the target was placed from the plain lost_item but now
        // shows FLOATING.
        assertEquals(LostItemSkin.FLOATING, level.method_8320(target).method_11654(LostItemBlock.SKIN));

        host.gameMode("survival");
        claim(target);
        int balls = Hosts.cobblemonItems(host, "poke_ball") + Hosts.cobblemonItems(host, "great_ball");
        // Every cobblemon item the player carries has to be a poke ball or a great ball, which
        // shows the target now uses the balls table.
        assertTrue(balls > 0 && balls == carried("cobblemon"), "the balls table gives balls only");
    }
}
