/*
 * Places, uses and ticks the misc and underground blocks through the host. The tests cover air
 * kelp on prismarine, hanging decorations and boulders, a bell that rings from its sides, bridge
 * planks that grow into lines from an anchor, a launch ramp with a cooldown, a trellis that stops
 * fall damage, a liquid barrier, a lightning spot that needs a player nearby, and a haunted
 * monitor that frees a Rotom. Short private helpers keep the block reads and writes terse, and
 * both go to the overworld level taken in setup. Sound, block event and lightning checks count
 * matching entries with Hosts.events.
 */
package teltero.cobblesafari.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonBlocks;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import teltero.cobblesafari.Hosts;
import teltero.cobblesafari.block.misc.AirKelpBlock;
import teltero.cobblesafari.block.misc.AquaticDecorationBlock;
import teltero.cobblesafari.block.misc.BelltowerBellBlock;
import teltero.cobblesafari.block.misc.BelltowerBridgeBlock;
import teltero.cobblesafari.block.misc.BridgeLine;
import teltero.cobblesafari.block.misc.BridgeSegment;
import teltero.cobblesafari.block.misc.LiquidBarrierBlock;
import teltero.cobblesafari.block.underground.UndergroundBoulderBlock;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Misc and underground blocks placed, used and ticked through the host. */
class MiscBlocksTest {
    /**
     * Short aliases for the faces the tests click, so the calls read as directions.
     */
    private static final class_2350 UP = class_2350.field_11036, DOWN = class_2350.field_11033;
    private static final class_2350 NORTH = class_2350.field_11043, EAST = class_2350.field_11034;
    private Host host;
    private class_3218 level;

    @BeforeEach
    void start() {
        host = Host.start();
        level = host.overworld();
    }

    private static class_2338 at(int x, int y, int z) {
        return new class_2338(x, y, z);
    }

    private class_2680 state(class_2338 pos) {
        return level.method_8320(pos);
    }

    private boolean air(class_2338 pos) {
        return state(pos).method_26215();
    }

    /**
     * Builds a one-item stack from the block, so every call uses a new stack of one.
     */
    private void use(class_2248 block, class_2338 pos, class_2350 face) {
        host.use(new class_1799(block), pos, face);
    }

    private void set(class_2338 pos, class_2248 block) {
        // Writes the default state directly, with no player involved, using the same flag 3 as
        // every other direct write in these tests.
        level.method_8652(pos, block.method_9564(), 3);
    }

    @Test
    void airKelpStandsOnPrismarineGrowsUpAndFallsWithIt() {
        class_2338 base = at(2, 64, 2), kelp = base.method_10084();
        set(base, class_2246.field_10135);
        // The cell at (4, 63, 4) is stone, not prismarine, so the kelp must be refused and the
        // cell above stay air.
        use(ModBlocks.AIR_KELP, at(4, 63, 4), UP);
        assertTrue(air(at(4, 64, 4)), "stone is no support");
        use(ModBlocks.AIR_KELP, base, UP);
        // Calls randomTick on the kelp directly until the cell above fills, stopping after 500
        // calls so a kelp that never grows fails the assertion instead of hanging the test.
        for (int i = 0; i < 500 && air(kelp.method_10084()); i++) {
            state(kelp).randomTick(level, kelp, level.method_8409());
        }
        // The new top cell has AGE 1.
        assertEquals(1, state(kelp.method_10084()).method_11654(AirKelpBlock.AGE));
        // Breaking the prismarine has to clear both the kelp and the cell that grew above it.
        host.breakBlock(base);
        assertTrue(air(kelp) && air(kelp.method_10084()));
    }

    @Test
    void decorationsAndBouldersHangFromTheirSupportAndFallWithIt() {
        class_2338 prismarine = at(-3, 66, -3), stone = at(-5, 66, -5);
        set(prismarine, class_2246.field_10135);
        set(stone, class_2246.field_10340);
        // Used on the bottom face of stone, so the decoration would hang there; stone is no
        // support for it.
        use(ModBlocks.AQUATIC_DECORATION, stone, DOWN);
        assertTrue(air(stone.method_10074()), "decorations need prismarine");
        use(ModBlocks.AQUATIC_DECORATION, prismarine, DOWN);
        assertTrue(state(prismarine.method_10074()).method_11654(AquaticDecorationBlock.HANGING));
        // A side face gives a boulder neither a floor nor a ceiling, so it is refused; the bottom
        // face then hangs it with HANGING true.
        use(ModBlocks.UNDERGROUND_BOULDER, stone, NORTH);
        assertTrue(air(stone.method_10095()), "a boulder needs a floor or a ceiling");
        use(ModBlocks.UNDERGROUND_BOULDER, stone, DOWN);
        assertTrue(state(stone.method_10074()).method_11654(UndergroundBoulderBlock.HANGING));
        host.breakBlock(prismarine);
        host.breakBlock(stone);
        // After both supports are broken, neither hanging block is left.
        assertTrue(air(prismarine.method_10074()) && air(stone.method_10074()));
    }

    @Test
    void aBellRingsOnItsSidesOnly() {
        class_2338 beam = at(3, 66, -3), bell = beam.method_10074();
        set(beam, class_2246.field_10340);
        use(ModBlocks.BELLTOWER_BELL, beam, DOWN);
        // A click on the top face must not produce any event whose text contains bell_chime.
        host.use(class_1799.field_8037, bell, UP);
        assertEquals(0, Hosts.events(level, "bell_chime"), "the top does not ring");
        host.use(class_1799.field_8037, bell, EAST);
        assertEquals(1, Hosts.events(level, "sound cobblesafari:bell_chime"));
        // The ring is also sent to clients as a block event that carries EVENT_RING, the id of the
        // clicked side and the bell's position.
        assertEquals(1, Hosts.events(level, "block_event " + BelltowerBellBlock.EVENT_RING + " " + EAST.method_10146() + " at " + bell), "the swing, sent to clients");
    }

    @Test
    void bridgePlanksExtendFromTheItemIntoLinesThatNeedTheirAnchor() {
        class_2338 anchor = at(-4, 64, 4);
        set(anchor, class_2246.field_10340);
        set(anchor.method_10078(), class_2246.field_10340);
        class_1799 planks = new class_1799(ModBlocks.BELLTOWER_BRIDGE, 8);
        // Used on a top face, a plank has no facing to extend along, so nothing is placed.
        host.use(planks, at(-6, 63, 6), UP);
        assertTrue(air(at(-6, 64, 6)), "a top face gives no facing");
        // Using the planks on the field_11043 faces of the two stone anchors makes two lines side
        // by side, and the one at x -4 is the LEFT line.
        host.use(planks, anchor, NORTH);
        host.use(planks, anchor.method_10078(), NORTH);
        assertEquals(BridgeLine.LEFT, state(at(-4, 64, 3)).method_11654(BelltowerBridgeBlock.LINE));
        // Each use on the top face of the first plank adds one plank further along, to z 2 and
        // then z 1, so the line ends up three long.
        host.use(planks, anchor.method_10095(), UP);
        host.use(planks, anchor.method_10095(), UP);
        assertEquals(BridgeSegment.START, state(at(-4, 64, 3)).method_11654(BelltowerBridgeBlock.SEGMENT));
        assertEquals(BridgeSegment.MIDDLE, state(at(-4, 64, 2)).method_11654(BelltowerBridgeBlock.SEGMENT));
        // Along the line the segments run START at the anchor, then MIDDLE, then END.
        assertEquals(BridgeSegment.END, state(at(-4, 64, 1)).method_11654(BelltowerBridgeBlock.SEGMENT));
        host.breakBlock(anchor);
        // Breaking the anchor must clear the whole line, the first plank and the last.
        assertTrue(air(at(-4, 64, 3)) && air(at(-4, 64, 1)));
    }

    @Test
    void aRampLaunchesWhoeverStepsOnItOnceInAWhile() {
        host.player.method_36456(180.0F);
        use(ModBlocks.BELLTOWER_RAMP, at(0, 63, -2), UP);
        // The player is put at y 64.0625 over the ramp cell, at cell centre x 0.5 and z -1.5.
        host.player.method_5808(0.5, 64.0625, -1.5, 0.0F, 0.0F);
        host.tick();
        assertTrue(host.player.method_18798().field_1350 < -0.5 && host.player.method_18798().field_1351 > 0.5, "north and up");
        host.player.method_5808(0.5, 64.0625, -1.5, 0.0F, 0.0F);
        // The player is put back and has its velocity zeroed, so any upward speed on the next tick
        // could only come from a second launch.
        host.player.method_18800(0, 0, 0);
        host.tick();
        assertTrue(host.player.method_18798().field_1351 <= 0, "no second launch right away");
    }

    @Test
    void aTrellisCancelsFallDamageWhereStoneDoesNot() {
        use(ModBlocks.BELLTOWER_TRELLIS, at(-2, 63, 2), UP);
        // The player starts at y 74 above the trellis and falls for 40 ticks; the assertion that
        // follows expects health to stay at 20.
        host.player.method_5808(-1.5, 74, 2.5, 0.0F, 0.0F);
        host.tick(40);
        assertEquals(20.0F, host.player.method_6032());
        // The same fall over plain floor must cost health.
        host.player.method_5808(-5.5, 74, -5.5, 0.0F, 0.0F);
        host.tick(40);
        assertTrue(host.player.method_6032() < 20.0F);
    }

    @Test
    void aLiquidBarrierTakesWaterAndOnlyACreativePlayerReplacesIt() {
        class_2338 pos = at(3, 64, 3);
        set(pos, class_2246.WATER);
        // The barrier is placed into the water cell and must come out with WATERLOGGED true.
        use(ModBlocks.LIQUID_BARRIER, at(3, 63, 3), UP);
        assertTrue(state(pos).method_11654(LiquidBarrierBlock.WATERLOGGED));
        // In survival mode, stone used on the barrier leaves it in place.
        host.use(new class_1799(class_1802.STONE), pos, UP);
        assertTrue(state(pos).method_27852(ModBlocks.LIQUID_BARRIER));
        host.gameMode("creative");
        host.use(new class_1799(class_1802.STONE), pos, UP);
        assertTrue(state(pos).method_27852(class_2246.field_10340));
    }

    @Test
    void aLightningSpotStrikesOnlyWhileAPlayerIsNear() {
        use(ModBlocks.LIGHTNING_SPOT, at(6, 63, 6), UP);
        // With the player nearby, 600 ticks bring exactly one strike.
        host.tick(600);
        assertEquals(1, Hosts.events(level, "lightning at"));
        host.player.method_5808(100.5, 64, 100.5, 0.0F, 0.0F);
        host.player.method_5875(true);
        // With the player moved to (100.5, 100.5), 1200 more ticks add no strike, and the count
        // stays at 1.
        host.tick(1200);
        assertEquals(1, Hosts.events(level, "lightning at"));
    }

    @Test
    void usingAHauntedMonitorFreesARotomAndLeavesItDamaged() {
        class_2338 pos = at(2, 64, -4);
        host.player.method_36456(180.0F);
        use(ModBlocks.HAUNTED_MONITOR, pos.method_10074(), UP);
        // Cobblemon's config is global, so the rate of 1 lasts for this one use only and is set
        // back to 1024 right after, before any later test.
        Cobblemon.INSTANCE.getConfig().setMonitorShinyRate(1);
        host.use(class_1799.field_8037, pos, class_2350.field_11035);
        Cobblemon.INSTANCE.getConfig().setMonitorShinyRate(1024);
        assertTrue(state(pos).method_27852(CobblemonBlocks.DAMAGED_MONITOR));
        // The damaged monitor keeps the NORTH facing the haunted one had when it was placed.
        assertEquals(NORTH, state(pos).method_11654(class_2383.field_11177));
        // The freed Rotom is found as the first PokemonEntity in the level, so this test expects
        // no other Pokémon to be present.
        PokemonEntity rotom = (PokemonEntity) level.entities().stream().filter(e -> e instanceof PokemonEntity).findFirst().orElseThrow();
        assertEquals("Rotom", rotom.getPokemon().getSpecies().getName());
        assertTrue(rotom.getPokemon().getShiny(), "a shiny rate of 1 is certain");
        assertTrue(host.player.criteria.contains("cobblesafari:haunted_monitor_freed"));
    }
}
