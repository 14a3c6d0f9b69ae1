/*
 * Exercises the server mixins through a live host. Each test starts a fresh host in @BeforeEach
 * and then checks the player, the overworld and the client. The tests cover the rainbow feather
 * revive and its hand-off to a timed dungeon session's rescue, and the roto fall effect and a
 * maple leaf pile cushioning falls. They also cover dismounting a carrier by sneaking, an elytra
 * ban read from a per-test config folder, and a monitor that random ticks haunt under a lit candle
 * at night. GameDir restores the game-folder property after each test.
 */
package teltero.cobblesafari;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import teltero.cobblesafari.block.nature.MapleLeafPileBlock;
import teltero.cobblesafari.dungeon.DungeonWorld;
import teltero.cobblesafari.entity.carrier.CarrierEntity;
import teltero.cobblesafari.entity.carrier.ArcCarrierMotion;
import teltero.cobblesafari.entity.carrier.CarrierOptions;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.init.ModEffects;
import teltero.cobblesafari.init.ModItems;

import com.cobblemon.mod.common.CobblemonBlocks;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5544;
import net.minecraft.class_702;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** The server mixins, as the mixin config applies them to the host's classes; the FX they send the client. */
class MixinsTest {
    @RegisterExtension
    final GameDir gameDir = new GameDir();
    private Host host;
    private class_3218 level;
    private class_3222 player;

    @BeforeEach
    void start() {
        host = Host.start();
        level = host.overworld();
        player = host.player;
    }

    /** Drops the player from 16 blocks onto the floor; the health it has left. */
    private float fall() {
        // Resetting health first makes successive falls comparable, since each starts from full.
        player.method_6033(20.0F);
        player.method_5814(0.5, 80.0, 0.5);
        // Sixty ticks give the drop time to land before health is read.
        host.tick(60);
        return player.method_6032();
    }

    private void kill() {
        // A 100-point hit far exceeds the 20 health the tests restore, so the player survives only
        // through a revive or a rescue.
        player.method_5643(player.method_48923().method_48830(), 100.0F);
    }

    @Test
    void aHeldRainbowFeatherRevivesUnlessATimedSessionRescuesFirst() {
        // Two feathers are held so one remains after the revive and can be held again for the
        // dungeon half.
        player.method_6122(class_1268.field_5808, new class_1799(ModItems.RAINBOW_FEATHER, 2));
        kill();
        // The revive leaves health at 1 and takes the stack from 2 to 1.
        assertEquals(1.0F, player.method_6032(), "revived");
        assertEquals(1, player.method_6047().method_7947());
        // One tick lets the revive's effects reach the client before the particle, sound and
        // floating item are checked.
        host.tick(1);
        class_702.Emitter emitter = (class_702.Emitter) host.client.field_1713.particles().get(0);
        assertSame(host.client.field_1724, emitter.entity, "the client plays the totem effect on the player");
        assertSame(class_2398.field_11220, emitter.effect);
        assertTrue(host.client.field_1687.events.stream().anyMatch(e -> e.startsWith("sound cobblesafari:rainbow_feather_revive")));
        assertSame(ModItems.RAINBOW_FEATHER, host.client.field_1773.floatingItem().method_7909());

        class_1799 feather = player.method_6047();
        // Entering through the spawner starts a timed dungeon session, and its rescue must take
        // precedence over the feather.
        DungeonWorld.enter(host, DungeonWorld.SPAWNER, "dungeon_paris");
        host.tick(20);
        player.method_6122(class_1268.field_5808, feather); // held again after placing the spawner
        kill();
        // Full health with the stack still at 1 shows that the session's rescue ran instead of the
        // feather's revive.
        assertEquals(20.0F, player.method_6032(), "rescued, healed");
        assertEquals(1, player.method_6047().method_7947(), "the feather is kept");
        assertEquals(class_1937.field_25179, player.method_37908().method_27983());
        assertTrue(player.messages.contains("You were rescued and brought out"));
    }

    @Test
    void rotoFallStopsOneFallAndAMapleLeafPileSoftensOne() {
        // This unprotected fall sets the baseline that the leaf pile is compared against later.
        float onStone = fall();
        assertTrue(onStone < 10.0F, "a 16 block fall onto stone hurts");
        // The effect lasts 600 ticks, far longer than one 60-tick fall, so running out cannot
        // explain its removal.
        player.method_6092(new class_1293(ModEffects.ROTO_FALL.holder, 600, 0));
        assertEquals(20.0F, fall());
        assertFalse(player.method_6059(ModEffects.ROTO_FALL.holder), "used up on landing");
        assertSame(ModItems.ROTOM_PHONE, host.client.field_1773.floatingItem().method_7909(), "the phone's activation shows");

        // Seven layers are placed in the cell under the fall's x 0.5, z 0.5 column, where the
        // player lands.
        level.method_8652(new class_2338(0, 64, 0), ModBlocks.RED_MAPLE_LEAF_PILE.method_9564().method_11657(MapleLeafPileBlock.LAYERS, 7), 3);
        float onPile = fall();
        // Softened means between the stone baseline and full health: the pile lessens the damage
        // without cancelling it.
        assertTrue(onPile > onStone && onPile < 20.0F, "softened: " + onPile);
    }

    @Test
    void anUnlockedCarrierLetsASneakingPlayerOff() {
        CarrierEntity.grab(level, player, new ArcCarrierMotion(player.method_19538(), new class_243(9.5, 64, 0.5), 3.0, 40),
                new CarrierOptions(true, null, class_243.field_1353, false, null));
        // Sneaking for just five ticks must be enough to leave the carrier. The last assertion
        // checks that the player is no longer riding.
        player.method_5660(true);
        host.tick(5);
        assertFalse(player.method_5765());
    }

    @Test
    void elytraFlightIsRefusedWhereBanned(@TempDir Path dir) throws Exception {
        // The folder and config are set before start runs again, because the host reads its
        // configs at start. The @BeforeEach host used the old folder.
        gameDir.use(dir);
        gameDir.writeConfig("banned_items.json", "{\"elytra\": [\"minecraft:overworld\"]}");
        start();
        player.messages.clear(); // a fresh config dir: the join asked the operator to run the onboarding
        player.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8833));
        player.method_5814(0.5, 70.0, 0.5);
        player.method_24830(false);
        assertFalse(player.method_23668());
        // The refusal must be the only message, exactly one action bar line.
        assertEquals(List.of("[actionbar] Elytra flight is not allowed in this dimension."), player.messages);
    }

    @Test
    void aMonitorUnderALitCandleIsHauntedByRandomTicksAtNightOnly() {
        class_2338 pos = new class_2338(2, 64, 2);
        level.method_8652(pos, CobblemonBlocks.MONITOR.method_9564().method_11657(class_2383.field_11177, class_2350.field_11034), 3);
        level.method_8652(pos.method_10084(), class_2246.CANDLE.method_9564().method_11657(class_5544.field_27175, true), 3);
        // With the lit candle set above, the monitor has to report random ticking before the loops
        // below can prove anything.
        assertTrue(level.method_8320(pos).isRandomlyTicking());
        // Four hundred daytime random ticks with no change are the evidence for "not by day".
        for (int i = 0; i < 400; i++) {
            level.method_8320(pos).randomTick(level, pos, level.method_8409());
        }
        assertTrue(level.method_8320(pos).method_27852(CobblemonBlocks.MONITOR), "not by day");
        // Writing the stored day time directly moves the level to night without ticking the host.
        level.store().dayTime = 18_000;
        // The loop stops at the first change, and the 2000-try cap makes a failure end instead of
        // running on.
        for (int i = 0; i < 2000 && level.method_8320(pos).method_27852(CobblemonBlocks.MONITOR); i++) {
            level.method_8320(pos).randomTick(level, pos, level.method_8409());
        }
        assertTrue(level.method_8320(pos).method_27852(ModBlocks.HAUNTED_MONITOR));
        // The facing set on the monitor carries over to the haunted monitor.
        assertEquals(class_2350.field_11034, level.method_8320(pos).method_11654(class_2383.field_11177));
        // One host tick lets the lightning register as exactly one visual event.
        host.tick();
        assertEquals(1, Hosts.events(level, "(visual)"), "a harmless lightning");
    }
}
