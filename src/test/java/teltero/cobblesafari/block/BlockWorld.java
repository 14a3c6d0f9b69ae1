/*
 * Places blocks on the host's floor, one level below the spawn, and random-ticks them. place
 * builds its position with floor, so both always agree on the floor height.
 */
package teltero.cobblesafari.block;

import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;

import standin.Host;

/** Test helper: the host's stone floor around the spawn, blocks the player places on it, and random ticks. */
final class BlockWorld {
    private BlockWorld() {
    }

    /** The floor's cell at (x, z). */
    static class_2338 floor(int x, int z) {
        return new class_2338(x, Host.SPAWN.method_10264() - 1, z);
    }

    /** The player places the block on the floor at (x, z); gives back where it stands. */
    static class_2338 place(Host host, class_2248 block, int x, int z) {
        class_2338 floor = floor(x, z);
        host.use(new class_1799(block), floor, class_2350.field_11036);
        // The block lands on top of the cell that was used, so the returned position is one above
        // the floor.
        return floor.method_10084();
    }

    /** Random-ticks the block at pos the given times. */
    static void randomTicks(class_3218 level, class_2338 pos, int times) {
        for (int i = 0; i < times; i++) {
            // The state is read again on every iteration, so a tick that changes the block is seen
            // by the next one.
            level.method_8320(pos).randomTick(level, pos, level.method_8409());
        }
    }
}
