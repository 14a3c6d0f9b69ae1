package teltero.cobblesafari.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import teltero.cobblesafari.Hosts;
import teltero.cobblesafari.block.misc.LostItemBlock;
import teltero.cobblesafari.block.misc.LostItemBlockEntity;
import teltero.cobblesafari.block.misc.LostItemSkin;
import teltero.cobblesafari.init.ModItems;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** B9: lost items placed per skin, claimed once per player, configured by a creative admin. */
class LostItemsTest {
    private Host host;
    private class_3218 level;

    @BeforeEach
    void start() {
        host = Host.start();
        level = host.overworld();
    }

    private class_2338 place(String itemName, int x, int z) {
        host.use(new class_1799(class_7923.field_41178.method_10223(class_2960.method_60655("cobblesafari", itemName))),
                new class_2338(x, 63, z), class_2350.field_11036);
        return new class_2338(x, 64, z);
    }

    /** A right click holding a tool, which keeps the main-hand slot out of the loot. */
    private void claim(class_2338 pos) {
        host.use(new class_1799(class_1802.IRON_PICKAXE), pos, class_2350.field_11036);
    }

    private int carried(String namespace) {
        return host.player.method_31548().field_7547.stream()
                .filter(s -> class_7923.field_41178.method_10221(s.method_7909()).method_12836().equals(namespace))
                .mapToInt(class_1799::method_7947).sum();
    }

    private String lastMessage() {
        return host.player.messages.get(host.player.messages.size() - 1);
    }

    @Test
    void aSkinItemPlacesItsLostItemWhosePoolLootAPlayerClaimsOnce() {
        class_2338 pos = place("lost_item_classic", 2, 2);
        assertEquals(LostItemSkin.CLASSIC, level.method_8320(pos).method_11654(LostItemBlock.SKIN));
        claim(pos);
        int loot = carried("cobblemon");
        assertTrue(loot > 0, "the default pools give Cobblemon items");
        claim(pos);
        assertEquals(loot, carried("cobblemon"));
        assertEquals("[actionbar] You already took this lost item.", lastMessage());
    }

    @Test
    void aCreativeAdminSneakingSetsTheLootItemOfAnItemModeLostItem() {
        class_2338 pos = place("lost_item", -2, 2);
        class_2487 itemMode = new class_2487();
        itemMode.method_10569("Mode", LostItemBlockEntity.MODE_ITEM);
        ((LostItemBlockEntity) level.method_8321(pos)).readConfig(itemMode, level.method_30349());
        host.player.method_5660(true);
        host.use(new class_1799(class_1802.STICK, 5), pos, class_2350.field_11036);
        assertTrue(host.player.messages.isEmpty(), "only a creative admin sets it");
        host.gameMode("creative");
        host.use(new class_1799(class_1802.STICK, 5), pos, class_2350.field_11036);
        assertTrue(lastMessage().startsWith("[actionbar] Loot set to"));

        host.gameMode("survival");
        host.player.method_5660(false);
        claim(pos);
        assertEquals(5, host.player.method_31548().method_18861(class_1802.STICK));
    }

    @Test
    void theTemplateCopiesOneLostItemsConfigAndSkinOntoAnother() {
        class_2338 source = place("lost_item_floating", 4, -2);
        class_2338 target = place("lost_item", 6, -2);
        class_2487 tableMode = new class_2487();
        tableMode.method_10569("Mode", LostItemBlockEntity.MODE_LOOT_TABLE);
        tableMode.method_10582("LostItemLootTable", "cobblesafari:lost_item/balls");
        ((LostItemBlockEntity) level.method_8321(source)).readConfig(tableMode, level.method_30349());
        host.gameMode("creative");
        class_1799 template = new class_1799(ModItems.LOST_ITEM_TEMPLATE);
        host.use(template, target, class_2350.field_11036);
        assertEquals("[actionbar] This template holds no settings yet. Sneak and use it on a lost item to save one.", lastMessage());

        host.player.method_5660(true);
        host.use(template, source, class_2350.field_11036);
        host.player.method_5660(false);
        host.use(template, target, class_2350.field_11036);
        assertEquals(LostItemSkin.FLOATING, level.method_8320(target).method_11654(LostItemBlock.SKIN));

        host.gameMode("survival");
        claim(target);
        int balls = Hosts.cobblemonItems(host, "poke_ball") + Hosts.cobblemonItems(host, "great_ball");
        assertTrue(balls > 0 && balls == carried("cobblemon"), "the balls table gives balls only");
    }
}
