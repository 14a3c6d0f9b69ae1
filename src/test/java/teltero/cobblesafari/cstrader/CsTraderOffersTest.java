/*
 * Builds CsTraderEntity traders from a Trader name and a Variant tag, then checks the offers drawn
 * from their data and how players trade with them through the Host. Group draws are repeated 60
 * times because the draw is random. The trading tests cover paying in full, the trader objective
 * in the dome dimension, two players taking turns at one trader, payment given back on close, and
 * offers that stop at their use limit and keep it across a save. Each test gets a fresh Host that
 * is stopped after it.
 */
package teltero.cobblesafari.cstrader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.tms.TechnicalMachine;
import com.cobblemon.mod.common.api.tms.TechnicalMachines;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import teltero.cobblesafari.Hosts;
import teltero.cobblesafari.data.ObjectivesSavedData;
import teltero.cobblesafari.entity.CsTraderEntity;
import teltero.cobblesafari.init.ModEntities;
import teltero.cobblesafari.init.ModItems;
import teltero.cobblesafari.network.ObjectivesHudSyncPayload;
import teltero.cobblesafari.objectives.ObjectiveTask;
import teltero.cobblesafari.objectives.TaskType;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_492;
import net.minecraft.class_9334;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Host;

/**
 * A trader's offers are drawn from its data (data/&lt;ns&gt;/cstrader/&lt;trader&gt;.json) by trader and
 * variant, and traded with players, one after another, in the game's trading menu.
 */
class CsTraderOffersTest {
    /**
     * A new Host for every test, made in start and closed in stop, so no trader, player or saved
     * data carries over between tests.
     */
    private Host host;

    @BeforeEach
    void start() {
        host = Host.start();
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    private CsTraderEntity trader(String name, String variant) {
        return trader(host.overworld(), name, variant);
    }

    /**
     * Loads the Trader and Variant keys before the trader is added to the level, so its offers are
     * drawn from them.
     */
    private static CsTraderEntity trader(class_3218 level, String name, String variant) {
        CsTraderEntity trader = ModEntities.CS_TRADER.method_5883(level);
        class_2487 tag = new class_2487();
        tag.method_10582("Trader", name);
        tag.method_10582("Variant", variant);
        trader.method_5651(tag);
        level.method_8649(trader);
        return trader;
    }

    /**
     * The item type of what the offer sells.
     */
    private static class_1792 item(class_1914 offer) {
        return offer.method_8250().method_7909();
    }

    /**
     * Total count of the item across the player's whole inventory.
     */
    private int carried(class_1792 item) {
        return host.player.method_31548().method_18861(item);
    }

    /**
     * Puts the items in the player's inventory, where trades take their payment from.
     */
    private void give(class_1792 item, int count) {
        host.player.method_31548().method_7394(new class_1799(item, count));
    }

    @Test
    void theShippedTraderSellsUltraFruitForMudBalls() {
        // The shipped trader's first offer costs 16 mud balls and gives ultra fruit.
        class_1914 offer = trader("cs_trader", "default").method_8264().getFirst();
        assertEquals(ModItems.MUD_BALL, offer.method_57556().item());
        assertEquals(16, offer.method_57556().count());
        assertEquals(ModItems.ULTRA_FRUIT, item(offer));
    }

    @Test
    void eachGroupGivesItsCountOfDistinctTradesInGroupOrder() {
        Set<class_1792> firstGroup = new HashSet<>();
        Set<Integer> dirtCounts = new HashSet<>();
        boolean shifted = false;
        // 60 draws give every random choice a chance to show; the sets gather what was seen across
        // all of them.
        for (int i = 0; i < 60; i++) {
            List<class_1914> offers = trader("test_trader", "a").method_8264();
            // Every draw has three offers: two distinct ones from the first group, then one from
            // the next.
            assertEquals(3, offers.size());
            assertNotEquals(item(offers.get(0)), item(offers.get(1)));
            for (class_1914 offer : offers.subList(0, 2)) {
                firstGroup.add(item(offer));
                // For the field_8831 trade, the two costs always add to 7 and each is at least 2.
                // From the base of 5 and 2, a shift gives for example 4 and 3.
                if (item(offer) == class_1802.field_8831) {
                    dirtCounts.add(offer.method_8250().method_7947());
                    int stick = offer.method_57556().count();
                    int paper = offer.method_57557().orElseThrow().count();
                    assertEquals(7, stick + paper, "the shift moves price between the two costs");
                    assertTrue(stick >= 2 && paper >= 2);
                    shifted |= stick != 5;
                } else if (item(offer) == class_1802.STICK) {
                    // The stick trade never varies: first cost 3, result 5, then 4 and 2, with no
                    // second cost.
                    assertEquals(List.of(3, 5, 4, 2), List.of(offer.method_57556().count(), offer.method_8250().method_7947(), offer.method_8248(), offer.method_19279()));
                    assertTrue(offer.method_57557().isEmpty());
                }
            }
            // The third offer always gives 7 sand.
            assertEquals(class_1802.SAND, item(offers.get(2)), "a result option wins over result items");
            assertEquals(7, offers.get(2).method_8250().method_7947());
        }
        // Across 60 draws, the first group must show all three of its items, result counts 2, 3
        // and 4 for field_8831, and at least one shifted price.
        assertEquals(Set.of(class_1802.STICK, class_1802.field_8831, class_1802.STONE), firstGroup);
        assertEquals(Set.of(2, 3, 4), dirtCounts);
        assertTrue(shifted);
    }

    @Test
    void variantsTmPoolsComponentsAndUnknownNames() {
        // Registering one TM lets the pool resolve to it. The other TM trade, with only unknown
        // TMs, is dropped, which leaves 2 offers.
        TechnicalMachines.INSTANCE.register(new TechnicalMachine(class_2960.method_60654("cobblesafari_test:tm_known"), new class_1799(class_1802.field_8407)));
        List<class_1914> offers = trader("test_trader", "b").method_8264();
        assertEquals(2, offers.size(), "a trade whose TMs are all unknown gives no offer");
        assertTrue(offers.stream().anyMatch(o -> item(o) == class_1802.field_8407), "the known TM of the pool");
        class_1799 pickaxe = offers.stream().filter(o -> item(o) == class_1802.IRON_PICKAXE).findFirst().orElseThrow().method_8250();
        // The pickaxe carries the component value given in the data.
        assertEquals(3, pickaxe.method_57824(class_9334.field_49629));

        // An empty variant falls back to the first variant, a, which also sets the texture file.
        // An unknown variant or trader name gives an empty list instead of failing.
        CsTraderEntity blank = trader("test_trader", "");
        assertEquals(3, blank.method_8264().size(), "no variant: the first one");
        assertEquals("a", blank.getTextureFile());
        assertTrue(trader("test_trader", "z").method_8264().isEmpty());
        assertTrue(trader("nobody", "a").method_8264().isEmpty());
    }

    @Test
    void aPlayerWhoPaysTradesAndReachesTheTraderObjectiveAndOneWhoCannotGetsNothing() {
        // The objective lives in the dome dimension; a stone block is set under the spot the
        // player is moved to.
        class_3218 dome = Hosts.level(host, "cobblesafari:domedimension");
        dome.method_8652(new class_2338(0, 63, 0), class_2246.field_10340.method_9564(), 3);
        ObjectivesSavedData data = ObjectivesSavedData.get(host.server);
        // Starts with today's reset recorded; the loop below moves it two days back whenever the
        // trader task is still missing.
        data.setLastDailyResetEpochDay(LocalDate.now().toEpochDay());
        host.player.method_14251(dome, 0.5, 64.0, 0.5, 0.0F, 0.0F);
        host.tick(1);
        // The dome's objectives are rolled anew each day: days pass until the trader task is one of them.
        for (int day = 0; day < 100 && traderTask(data) == null; day++) {
            data.setLastDailyResetEpochDay(LocalDate.now().toEpochDay() - 2);
            host.tick(1);
        }
        ObjectiveTask task = traderTask(data);
        // The task must appear within 100 rolls.
        assertNotNull(task, "the dome offers the trader task");
        CsTraderEntity trader = trader(dome, "cs_trader", "default");
        class_1914 offer = trader.method_8264().getFirst();

        // 15 mud balls is one short of the 16 the offer costs, so this trade must give nothing and
        // leave the uses at 0.
        give(ModItems.MUD_BALL, 15);
        assertTrue(host.useEntity(trader).method_23665());
        host.trade(0);
        assertEquals(0, carried(ModItems.ULTRA_FRUIT), "15 mud balls don't pay for it");
        assertEquals(0, offer.method_8249());
        assertFalse(task.isComplete());

        // The 16th ball completes the price: one fruit, no balls left, one use, and the objective
        // complete.
        give(ModItems.MUD_BALL, 1);
        host.trade(0);
        assertEquals(1, carried(ModItems.ULTRA_FRUIT));
        assertEquals(0, carried(ModItems.MUD_BALL));
        assertEquals(1, offer.method_8249());
        assertTrue(task.isComplete());
        // After one more tick, the latest objectives HUD sync sent to the player shows the task as
        // complete.
        host.tick(1);
        assertTrue(Hosts.received(host, ObjectivesHudSyncPayload.class).getLast().objectives().stream()
                .anyMatch(view -> view.taskId().equals("task_cstrader_base") && view.complete()));
    }

    @Test
    void twoPlayersTradeWithOneTraderInTurnAndClosingTheScreenGivesTheUnusedPaymentBack() {
        CsTraderEntity trader = trader("cs_trader", "default");
        class_3222 other = host.join("Other");
        // 20 balls pay for one 16-ball trade and leave 4. Some of those may sit in the menu after
        // trading, and closing with Escape must return them, so 4 are carried again.
        give(ModItems.MUD_BALL, 20);
        host.useEntity(trader);
        host.trade(0);
        // A second player cannot open the trader while the first still has its menu open.
        assertFalse(host.useEntity(other, trader).method_23665(), "the trader has a customer");
        host.tick();
        // The client shows a class_492 screen until Escape closes it.
        assertInstanceOf(class_492.class, host.client.field_1755);
        host.pressKey(GLFW.GLFW_KEY_ESCAPE);
        host.tick();
        assertNull(host.client.field_1755);
        assertEquals(4, carried(ModItems.MUD_BALL), "the payment left in the menu is back");

        // Once the first player's menu is closed, the other player can trade; the offer's uses
        // then count both players' trades, 2.
        other.method_31548().method_7394(new class_1799(ModItems.MUD_BALL, 16));
        assertTrue(host.useEntity(other, trader).method_23665());
        host.trade(other, 0);
        assertEquals(1, other.method_31548().method_18861(ModItems.ULTRA_FRUIT));
        assertEquals(2, trader.method_8264().getFirst().method_8249());
        // After the other player closes, the first can open the trader again.
        host.closeMenu(other);
        assertTrue(host.useEntity(trader).method_23665());
    }

    /**
     * The host player's trader task in the dome, or null when the current roll does not include
     * it.
     */
    private ObjectiveTask traderTask(ObjectivesSavedData data) {
        return data.get(host.player.method_5667(), "cobblesafari:domedimension").tasks().stream()
                .filter(t -> t.type() == TaskType.TASK_CSTRADER_BASE).findFirst().orElse(null);
    }

    @Test
    void offersStopAtTheirMaxUsesAndKeepTheirUsesThroughASave() {
        CsTraderEntity trader = trader("cs_trader", "default");
        // Four stacks, 256 balls, would pay for 16 trades, more than the offer's 12 uses.
        give(ModItems.MUD_BALL, 64 * 4);
        host.useEntity(trader);
        // However many trades the four calls make, both the uses and the fruit stop at 12.
        for (int i = 0; i < 4; i++) {
            host.trade(0);
        }
        class_1914 offer = trader.method_8264().getFirst();
        assertEquals(12, offer.method_8249());
        assertEquals(12, carried(ModItems.ULTRA_FRUIT), "no trade past the 12 uses");

        CsTraderEntity restored = ModEntities.CS_TRADER.method_5883(host.overworld());
        // A copy loaded from the trader's saved tag keeps the offer's item, its 12 uses and its
        // limit of 12.
        restored.method_5651(trader.method_5647(new class_2487()));
        host.overworld().method_8649(restored);
        class_1914 kept = restored.method_8264().getFirst();
        assertEquals(List.of(ModItems.ULTRA_FRUIT, 12, 12), List.of(item(kept), kept.method_8249(), kept.method_8248()));
        // Opening the copy's menu closes the original's, and a trade on the used-up offer gives no
        // more fruit.
        host.useEntity(restored);
        assertNull(trader.method_8257(), "opening another menu closed the first");
        host.trade(0);
        assertEquals(12, carried(ModItems.ULTRA_FRUIT));
    }
}
