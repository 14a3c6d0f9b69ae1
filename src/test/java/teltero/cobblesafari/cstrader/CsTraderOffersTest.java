package teltero.cobblesafari.cstrader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.tms.TechnicalMachine;
import com.cobblemon.mod.common.api.tms.TechnicalMachines;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import teltero.cobblesafari.entity.CsTraderEntity;
import teltero.cobblesafari.init.ModEntities;
import teltero.cobblesafari.init.ModItems;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_9334;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** D8: a trader's offers are drawn from its data (data/&lt;ns&gt;/cstrader/&lt;trader&gt;.json) by trader and variant. */
class CsTraderOffersTest {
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
        CsTraderEntity trader = ModEntities.CS_TRADER.method_5883(host.overworld());
        class_2487 tag = new class_2487();
        tag.method_10582("Trader", name);
        tag.method_10582("Variant", variant);
        trader.method_5651(tag);
        host.overworld().method_8649(trader);
        return trader;
    }

    private static class_1792 item(class_1914 offer) {
        return offer.result().method_7909();
    }

    @Test
    void theShippedTraderSellsUltraFruitForMudBalls() {
        class_1914 offer = trader("cs_trader", "default").getOffers().getFirst();
        assertEquals(ModItems.MUD_BALL, offer.cost().item());
        assertEquals(16, offer.cost().count());
        assertEquals(ModItems.ULTRA_FRUIT, item(offer));
    }

    @Test
    void eachGroupGivesItsCountOfDistinctTradesInGroupOrder() {
        Set<class_1792> firstGroup = new HashSet<>();
        Set<Integer> dirtCounts = new HashSet<>();
        boolean shifted = false;
        for (int i = 0; i < 60; i++) {
            List<class_1914> offers = trader("test_trader", "a").getOffers();
            assertEquals(3, offers.size());
            assertNotEquals(item(offers.get(0)), item(offers.get(1)));
            for (class_1914 offer : offers.subList(0, 2)) {
                firstGroup.add(item(offer));
                if (item(offer) == class_1802.field_8831) {
                    dirtCounts.add(offer.result().method_7947());
                    int stick = offer.cost().count();
                    int paper = offer.secondCost().orElseThrow().count();
                    assertEquals(7, stick + paper, "the shift moves price between the two costs");
                    assertTrue(stick >= 2 && paper >= 2);
                    shifted |= stick != 5;
                } else if (item(offer) == class_1802.STICK) {
                    assertEquals(List.of(3, 5, 4, 2), List.of(offer.cost().count(), offer.result().method_7947(), offer.maxUses(), offer.xp()));
                    assertTrue(offer.secondCost().isEmpty());
                }
            }
            assertEquals(class_1802.SAND, item(offers.get(2)), "a result option wins over result items");
            assertEquals(7, offers.get(2).result().method_7947());
        }
        assertEquals(Set.of(class_1802.STICK, class_1802.field_8831, class_1802.STONE), firstGroup);
        assertEquals(Set.of(2, 3, 4), dirtCounts);
        assertTrue(shifted);
    }

    @Test
    void variantsTmPoolsComponentsAndUnknownNames() {
        TechnicalMachines.INSTANCE.register(new TechnicalMachine(class_2960.method_60654("cobblesafari_test:tm_known"), new class_1799(class_1802.field_8407)));
        List<class_1914> offers = trader("test_trader", "b").getOffers();
        assertEquals(2, offers.size(), "a trade whose TMs are all unknown gives no offer");
        assertTrue(offers.stream().anyMatch(o -> item(o) == class_1802.field_8407), "the known TM of the pool");
        class_1799 pickaxe = offers.stream().filter(o -> item(o) == class_1802.IRON_PICKAXE).findFirst().orElseThrow().result();
        assertEquals(3, pickaxe.method_57824(class_9334.field_49629));

        CsTraderEntity blank = trader("test_trader", "");
        assertEquals(3, blank.getOffers().size(), "no variant: the first one");
        assertEquals("a", blank.getTextureFile());
        assertTrue(trader("test_trader", "z").getOffers().isEmpty());
        assertTrue(trader("nobody", "a").getOffers().isEmpty());
    }
}
