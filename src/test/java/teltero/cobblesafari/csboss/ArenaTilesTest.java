/*
 * Starts the test_overheat arena, waits for scorched tiles to appear under the player and over a
 * lost-item block, then follows their life. The tiles first show as an inactive warning, then turn
 * active and hurt once, and are finally removed, which puts back the replaced block together with
 * its block entity data. The tick counts after the first scorched tile (31, then 20, then 9) pin
 * down the timing the tiles must keep.
 */
package teltero.cobblesafari.csboss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import teltero.cobblesafari.block.csboss.CsBossTileBlock;
import teltero.cobblesafari.block.misc.LostItemBlockEntity;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.init.ModItems;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

import standin.Host;

/** Overheat lays scorched tiles that warn, burn the player once, then give back what they replaced. */
class ArenaTilesTest {

    @Test
    void scorchedTilesWarnBurnOnceAndRestoreTheReplacedBlock() {
        Host host = Host.start();
        class_3218 level = host.overworld();
        // Both spots lie on one row, two blocks either side of the anchor at the origin.
        // BossArena.start puts the player at 2.5, 64, 0.5, so underPlayer is the player's own
        // block.
        class_2338 underPlayer = new class_2338(2, 64, 0), lostItem = new class_2338(-2, 64, 0);
        level.method_8652(lostItem, ModBlocks.LOST_ITEM.method_9564(), 3);
        ((LostItemBlockEntity) level.method_8321(lostItem)).setLootItemStack(new class_1799(ModItems.BALM));
        BossArena.start(host, "cobblesafari:test_overheat");

        // Polls one tick at a time, up to 125 ticks, so the later tick counts are measured from
        // the tick the tile first shows.
        for (int i = 0; i < 125 && !level.method_8320(underPlayer).method_27852(ModBlocks.CSBOSS_SCORCHED); i++) {
            host.tick();
        }
        assertTrue(level.method_8320(underPlayer).method_27852(ModBlocks.CSBOSS_SCORCHED), "the player's zone is scorched");
        assertTrue(level.method_8320(lostItem).method_27852(ModBlocks.CSBOSS_SCORCHED), "the same zone, over the lost item");
        assertFalse(level.method_8320(underPlayer).method_11654(CsBossTileBlock.ACTIVE), "warning first");
        assertTrue(level.method_8320(new class_2338(2, 63, 0)).method_27852(net.minecraft.class_2246.field_10340), "the floor stays");

        host.tick(31);
        assertTrue(level.method_8320(underPlayer).method_11654(CsBossTileBlock.ACTIVE));
        // Health 14 after "6 damage" means the player started at 20.
        assertEquals(14.0F, host.player.method_6032(), "6 damage");
        host.tick(20);
        // Twenty more ticks on the active tile leave health at 14, so standing on it does not hurt
        // again.
        assertEquals(14.0F, host.player.method_6032(), "once per placement");

        // At 60 ticks after the tiles appeared (31 + 20 + 9) they are gone. The player's spot was
        // empty before, so it is air again.
        host.tick(9);
        assertTrue(level.method_8320(underPlayer).method_26215());
        assertTrue(level.method_8320(lostItem).method_27852(ModBlocks.LOST_ITEM));
        // The saved LootItem entry is compared, so the restore must carry the block entity's data
        // and not only the block.
        assertEquals("cobblesafari:balm", level.method_8321(lostItem).method_38244(level.method_30349()).method_10558("LootItem"),
                "its data came back");
    }
}
