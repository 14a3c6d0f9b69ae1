/*
 * Exercises the ultraspace blocks in a host overworld by setting blocks directly, using items on
 * them and forcing random or game ticks. Results are read from block states, item entities, player
 * health or redstone signal. set() places with flag 3, and use() always clicks the up face, with
 * null meaning an empty hand. The GameDir extension lets one test point the game at a temporary
 * directory with its own config; that test then calls start() again so a new host reads it.
 */
package teltero.cobblesafari.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import teltero.cobblesafari.GameDir;
import teltero.cobblesafari.block.ultraspace.MegapolisLightSpotBlock;
import teltero.cobblesafari.block.ultraspace.UltraGrownPlantBlock;
import teltero.cobblesafari.block.ultraspace.UltraspaceBulbBlock;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.init.ModItems;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_1935;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2482;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5542;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** Ultraspace crops and plants, bonsai, bulb, crystals, sand, leaves, barricade and light spot. */
class UltraspaceBlocksTest {
    /**
     * Registered as an extension so it follows each test's lifecycle; only the banned-items test
     * points it at a temporary directory.
     */
    @RegisterExtension
    final GameDir gameDir = new GameDir();
    private Host host;
    private class_3218 level;

    @BeforeEach
    void start() {
        host = Host.start();
        level = host.overworld();
    }

    private class_2680 at(class_2338 pos) {
        return level.method_8320(pos);
    }

    private void set(class_2338 pos, class_2248 block) {
        level.method_8652(pos, block.method_9564(), 3);
    }

    private void use(class_1935 item, class_2338 pos) {
        // null maps to the empty stack, which lets callers harvest or interact by hand through the
        // same helper.
        host.use(item == null ? class_1799.field_8037 : new class_1799(item), pos, class_2350.field_11036);
    }

    @Test
    void aCropGrowsAndIsHarvestedIntoASunkenPlantThatNeedsItsSupport() {
        // The crop grows on top of the farmland, and the test expects 100 forced random ticks to
        // bring it to age 7.
        class_2338 soil = new class_2338(2, 63, 2);
        class_2338 crop = soil.method_10084();
        set(soil, class_2246.FARMLAND);
        use(ModItems.ULTRA_CROP_SEEDS, soil);
        BlockWorld.randomTicks(level, crop, 100);
        assertEquals(7, at(crop).method_11654(class_2302.field_10835));

        // Harvesting the ripe crop by hand turns it into an ultra grown plant facing field_11043
        // that is sunken into the farmland, and drops ULTRA_FRUIT as an item entity.
        use(null, crop);
        assertTrue(at(crop).method_27852(ModBlocks.ULTRA_GROWN_PLANT));
        assertEquals(class_2350.field_11043, at(crop).method_11654(UltraGrownPlantBlock.field_11177));
        assertTrue(at(crop).method_11654(UltraGrownPlantBlock.SUNKEN));
        assertTrue(level.entities().stream().anyMatch(e -> e instanceof class_1542 i && i.method_6983().method_31574(ModItems.ULTRA_FRUIT)));

        set(soil, ModBlocks.ULTRASPACE_SAND);
        // With ultraspace sand underneath, the plant is no longer sunken.
        assertFalse(at(crop).method_11654(UltraGrownPlantBlock.SUNKEN));
        set(soil, class_2246.field_10340);
        // On stone the plant loses its support and becomes air, and using a plant item on the
        // stone does not place one either.
        assertTrue(at(crop).method_26215());
        use(ModBlocks.ULTRA_GROWN_PLANT, soil);
        assertTrue(at(crop).method_26215());
    }

    @Test
    void boneMealGrowsTheBonsaiAndAnAxeTogglesTheBulb() {
        class_2338 stem = new class_2338(1, 64, 1);
        use(ModBlocks.ULTRASPACE_BONSAI_STEM, stem.method_10074());
        // Bone meal may need several uses, so the loop runs until the bonsai appears; the cap of
        // 40 ends the loop on failure instead of hanging.
        for (int i = 0; i < 40 && !at(stem).method_27852(ModBlocks.ULTRASPACE_BONSAI); i++) {
            use(class_1802.BONE_MEAL, stem);
        }
        assertTrue(at(stem).method_27852(ModBlocks.ULTRASPACE_BONSAI));

        class_2338 bulb = new class_2338(3, 64, 1);
        set(bulb, ModBlocks.ULTRASPACE_BULB);
        // A stick must leave the bulb alone; only the axe flips ALT.
        use(class_1802.STICK, bulb);
        assertFalse(at(bulb).method_11654(UltraspaceBulbBlock.ALT));
        use(class_1802.IRON_AXE, bulb);
        assertTrue(at(bulb).method_11654(UltraspaceBulbBlock.ALT));
    }

    @Test
    void crystallizedSandGrowsCrystalsIntoAirAndWaterOnly() {
        class_2338 sand = new class_2338(4, 64, 4);
        set(sand, ModBlocks.ULTRASPACE_CRYSTALLIZED_SAND);
        set(sand.method_10095(), class_2246.WATER);
        // A waterlogged slab east of the sand is the case under test: it holds water but is not a
        // water block, so no crystal may replace it.
        level.method_8652(sand.method_10078(), ModBlocks.ROAD_SLAB.method_9564().method_11657(class_2482.field_11502, true), 3);
        // The test expects 300 random ticks to fill the up, north and south faces with crystals.
        BlockWorld.randomTicks(level, sand, 300);
        assertTrue(at(sand.method_10078()).method_27852(ModBlocks.ROAD_SLAB), "a waterlogged block is no water to grow into");
        // Each crystal's field_27087 equals the face it grew from, and only the north one, grown
        // into water, has field_27086 set.
        for (class_2350 face : new class_2350[]{class_2350.field_11036, class_2350.field_11043, class_2350.field_11035}) {
            class_2680 crystal = at(sand.method_10093(face));
            assertTrue(crystal.method_27852(ModBlocks.ULTRASPACE_CRYSTAL));
            assertEquals(face, crystal.method_11654(class_5542.field_27087));
            assertEquals(face == class_2350.field_11043, crystal.method_11654(class_5542.field_27086));
        }
        // The block below was stone and stays stone, since it is neither air nor water.
        assertTrue(at(sand.method_10074()).method_27852(class_2246.field_10340));
    }

    @Test
    void aHoeTurnsSandToPathToPatternAndBannedBreakingStopsHoeAndAxeOutsideCreative(@TempDir Path dir) throws Exception {
        // The config must be written before start() builds a new host, so the ban is in force from
        // that host's start; this second host replaces the one from the setup.
        gameDir.use(dir);
        gameDir.writeConfig("banned_items.json", "{\"block_breaking\": [\"minecraft:overworld\"]}");
        start();
        host.player.messages.clear(); // a fresh config dir: the join asked the operator to run the onboarding
        class_2338 sand = new class_2338(-2, 64, -2);
        class_2338 bulb = new class_2338(-4, 64, -2);
        set(sand, ModBlocks.ULTRASPACE_SAND);
        set(bulb, ModBlocks.ULTRASPACE_BULB);
        use(class_1802.IRON_HOE, sand);
        use(class_1802.IRON_AXE, bulb);
        assertTrue(at(sand).method_27852(ModBlocks.ULTRASPACE_SAND));
        assertFalse(at(bulb).method_11654(UltraspaceBulbBlock.ALT));
        String banned = "Breaking blocks is not allowed in this dimension.";
        // Both the hoe and the axe are refused outside creative, and each refusal sends one
        // message.
        assertEquals(List.of(banned, banned), host.player.messages);
        host.gameMode("creative");
        // In creative the ban no longer applies, and each hoe use moves the block one step: sand
        // to path, then path to pattern.
        use(class_1802.IRON_HOE, sand);
        assertTrue(at(sand).method_27852(ModBlocks.ULTRASPACE_SAND_PATH));
        use(class_1802.IRON_HOE, sand);
        assertTrue(at(sand).method_27852(ModBlocks.ULTRASPACE_SAND_PATTERN));
    }

    @Test
    void leavesCarpetDoesNotStackAndTheBarricadeHurtsWhoStandsInIt() {
        class_2338 floor = new class_2338(5, 63, -3);
        // Using leaves on the floor lays a carpet above it, and using leaves on that carpet must
        // not stack a second layer two blocks up.
        use(ModBlocks.ULTRASPACE_LEAVES, floor);
        assertTrue(at(floor.method_10084()).method_27852(ModBlocks.ULTRASPACE_LEAVES));
        use(ModBlocks.ULTRASPACE_LEAVES, floor.method_10084());
        assertTrue(at(floor.method_10086(2)).method_26215());

        set(new class_2338(0, 64, 0), ModBlocks.MEGAPOLIS_BARRICADE);
        // After one tick with the barricade placed, the player is expected at 19.0 health.
        host.tick();
        assertEquals(19.0F, host.player.method_6032());
    }

    @Test
    void theLightSpotFollowsItsInputEightTicksLate() {
        // An unregistered block whose method_9524 returns 15 for every direction, so the input can
        // be switched by swapping it with air.
        class_2248 source = new class_2248(class_4970.class_2251.method_9637()) {
            @Override
            protected int method_9524(class_2680 state, class_1922 getter, class_2338 pos, class_2350 direction) {
                return 15;
            }
        };
        class_2338 spot = new class_2338(3, 64, 3);
        use(ModBlocks.MEGAPOLIS_LIGHT_SPOT, spot.method_10074());
        // In each round POWERED follows the input at once, while EMITTING keeps the old value for
        // DELAY_TICKS - 1 ticks and changes on the next tick.
        for (boolean on : new boolean[]{true, false}) {
            set(spot.method_10095(), on ? source : class_2246.field_10124);
            assertEquals(on, at(spot).method_11654(MegapolisLightSpotBlock.POWERED));
            host.tick(MegapolisLightSpotBlock.DELAY_TICKS - 1);
            assertEquals(!on, at(spot).method_11654(MegapolisLightSpotBlock.EMITTING));
            host.tick();
            assertEquals(on, at(spot).method_11654(MegapolisLightSpotBlock.EMITTING));
            // The signal is read at the spot's method_10072 side, opposite the method_10095 side
            // where the input sits.
            assertEquals(on ? 15 : 0, level.method_49804(spot.method_10072()), "out of its front, away from the player");
        }
    }
}
