/*
 * Uses one cauldron set to water level 2. A stick passes with field_5811. Each dirt use returns
 * field_21466, takes one dirt, lowers the level by one and gives 16 mud balls. Using the last
 * level leaves an empty cauldron, which gives nothing. In creative mode the dirt stack is left
 * untouched.
 */
package teltero.cobblesafari.safari;

import static org.junit.jupiter.api.Assertions.assertEquals;

import teltero.cobblesafari.init.ModItems;

import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
import net.minecraft.class_5556;

import org.junit.jupiter.api.Test;

import standin.Host;

/** Dirt used on a water cauldron gives mud balls, a level of water each. */
class MudBallTest {

    @Test
    void dirtOnAWaterCauldronGivesSixteenMudBallsAndDrainsALevel() {
        Host host = Host.start();
        class_3218 level = host.overworld();
        class_2338 pos = new class_2338(1, 64, 0);
        // Level 2 allows exactly two successful uses before the cauldron is empty.
        level.method_8501(pos, class_2246.field_27097.method_9564().method_11657(class_5556.field_27206, 2));
        class_1799 dirt = new class_1799(class_1802.field_8831, 5);

        assertEquals(class_1269.field_5811, host.use(new class_1799(class_1802.STICK), pos, class_2350.field_11036), "other items pass");
        assertEquals(class_1269.field_21466, host.use(dirt, pos, class_2350.field_11036));
        assertEquals(1, level.method_8320(pos).method_11654(class_5556.field_27206));
        assertEquals(16, host.player.method_31548().method_18861(ModItems.MUD_BALL));
        // The stack started at 5, so one use leaves 4.
        assertEquals(4, dirt.method_7947());

        host.use(dirt, pos, class_2350.field_11036);
        assertEquals(class_2246.field_10593, level.method_8320(pos).method_26204(), "the last level leaves an empty cauldron");
        assertEquals(3, dirt.method_7947());
        host.use(dirt, pos, class_2350.field_11036);
        // 32 is two uses at 16 each; the third use, on the empty cauldron, added none while the
        // count stays checked against the same total.
        assertEquals(32, host.player.method_31548().method_18861(ModItems.MUD_BALL), "an empty cauldron gives none");

        host.gameMode("creative");
        // The cauldron is refilled at its default level so the creative use has water to take.
        level.method_8501(pos, class_2246.field_27097.method_9564());
        int before = dirt.method_7947();
        host.use(dirt, pos, class_2350.field_11036);
        assertEquals(before, dirt.method_7947(), "creative players keep their dirt");
        host.stop();
    }
}
