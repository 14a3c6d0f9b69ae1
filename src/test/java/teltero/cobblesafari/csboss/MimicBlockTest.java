/*
 * Places a mimic block and checks what it shows and how it collides as its setup changes. With no
 * target it shows a fallback; a target can be set by using a block on it in creative, or sent as a
 * SaveCsBossMimicConfigPayload. A battle-only target applies while a boss battle runs and goes
 * away when the battle ends. shown reads the block entity's resolved state, and collisionTop reads
 * the top of the mimic's collision.
 */
package teltero.cobblesafari.csboss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import teltero.cobblesafari.block.csboss.CsBossMimicBlockEntity;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.network.SaveCsBossMimicConfigPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

import standin.Host;

/** A mimic shows its target's look and collision, is configured in creative, and switches with the battle. */
class MimicBlockTest {
    /**
     * A few blocks from the anchor, so the battle started by BossArena.start reaches it.
     */
    private static final class_2338 MIMIC = new class_2338(3, 64, 3);

    private static double collisionTop(class_3218 level) {
        // Highest top among the block's collision boxes, or -1 when there are none. So -1 means
        // passable and 1.0 means a full block's height.
        return level.method_8320(MIMIC).method_26220(level, MIMIC).method_1090().stream().mapToDouble(b -> b.field_1325).max().orElse(-1);
    }

    private static class_2680 shown(class_3218 level) {
        return ((CsBossMimicBlockEntity) level.method_8321(MIMIC)).getResolvedMimicState();
    }

    @Test
    void mimicTakesItsTargetsShapeSavesItsConfigAndSwitchesWithTheBattle() {
        Host host = Host.start();
        class_3218 level = host.overworld();
        host.use(new class_1799(ModBlocks.CSBOSS_MIMIC), MIMIC.method_10074(), class_2350.field_11036);
        host.tick();
        assertSame(ModBlocks.DISTORTION_STONE_BRICKS.method_9564(), shown(level), "no target: distortion stone bricks");
        assertEquals(1.0, collisionTop(level));

        // The target is set by using a block on the mimic, which the test does in creative mode.
        host.gameMode("creative");
        host.use(new class_1799(ModBlocks.ROAD_SLAB), MIMIC, class_2350.field_11036);
        assertTrue(shown(level).method_27852(ModBlocks.ROAD_SLAB));
        assertTrue(collisionTop(level) < 0.5, "the slab's collision");

        // The third field is not a block id, so the field is cleared and the player is told. The
        // message is read after a tick, once the payload has been handled.
        ClientPlayNetworking.send(new SaveCsBossMimicConfigPayload(MIMIC, "cobblesafari:road_slab", "not a block", 1));
        host.tick();
        assertTrue(host.player.messages.contains("That is not a block id; the field was cleared."));
        ClientPlayNetworking.send(new SaveCsBossMimicConfigPayload(MIMIC, "cobblesafari:road_slab", "minecraft:stone", 1));
        // Again one tick, so the valid config is applied before the collision is read.
        host.tick();
        assertEquals(-1, collisionTop(level), "shown in battle only: passable now");

        host.gameMode("survival");
        // Back in survival, starting a battle switches the mimic to stone with a full block's
        // collision.
        BossArena.start(host, null);
        assertSame(class_2246.field_10340.method_9564(), shown(level), "the battle target");
        assertEquals(1.0, collisionTop(level));

        // Leaving the arena ends the battle on the next tick; the mimic goes back to its road slab
        // look and is passable again.
        host.player.method_5814(20.5, 64, 0.5);
        host.tick();
        assertEquals(-1, collisionTop(level), "the battle is over");
        assertTrue(shown(level).method_27852(ModBlocks.ROAD_SLAB));
    }
}
