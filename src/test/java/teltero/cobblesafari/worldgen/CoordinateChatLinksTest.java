/*
 * Builds the coordinate component for one position in the dungeon_ultraspace dimension twice, once
 * while the player is an operator and once after deop. Both times the text must read 10 64 -5. The
 * click event changes from an /execute in command that teleports the clicker there to one that
 * copies the bare coordinates.
 */
package teltero.cobblesafari.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import teltero.cobblesafari.dungeon.DungeonChatComponents;
import teltero.cobblesafari.dungeon.DungeonDimensions;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_5321;

import org.junit.jupiter.api.Test;

import standin.Host;

/** Coordinates in chat: operators click to teleport there, other players click to copy them. */
class CoordinateChatLinksTest {

    @Test
    void operatorsGetATeleportLinkOthersACopyLink() {
        Host host = Host.start();
        class_5321<class_1937> dungeon = DungeonDimensions.getDungeonById("dungeon_ultraspace").getDimensionKey();
        class_2338 pos = new class_2338(10, 64, -5);

        class_2561 forOp = DungeonChatComponents.coordinates(host.player, dungeon, pos);
        assertEquals("10 64 -5", forOp.getString());
        // The command names the dimension through /execute in, so the teleport lands in that
        // dimension wherever the clicker is.
        assertEquals(new class_2558(class_2558.class_2559.field_11750, "/execute in cobblesafari:dungeon_ultraspace run tp @s 10 64 -5"),
                forOp.method_10866().clickEvent());

        // The same player is reused; only the operator status differs between the two calls.
        host.server.method_3760().deop(host.player.method_7334());
        class_2561 forOthers = DungeonChatComponents.coordinates(host.player, dungeon, pos);
        assertEquals("10 64 -5", forOthers.getString());
        assertEquals(new class_2558(class_2558.class_2559.field_21462, "10 64 -5"), forOthers.method_10866().clickEvent());
        host.stop();
    }
}
