/*
 * Locates the arena's walkable floor by scanning each column of the session's square near the
 * recorded floor height. Attack tiles go in the block above each floor block. Tile blocks count as
 * empty while scanning, so a floor that is already tiled is found again and new tiles can be laid
 * over old ones. placeOnSurface saves the displaced block state and its block entity data in the
 * new tile's block entity so they can be put back.
 */
package teltero.cobblesafari.csboss.attack;

import java.util.ArrayList;
import java.util.List;

import teltero.cobblesafari.block.csboss.CsBossTileBlock;
import teltero.cobblesafari.block.csboss.CsBossTileBlockEntity;
import teltero.cobblesafari.csboss.BossBattleSession;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

/**
 * Finds the arena floor: the blocks players stand on. Tiles are laid in the space just above
 * them and remember what they replaced there.
 */
public final class CsBossSurfaceScanner {

    /** Columns are searched this many blocks above and below the floor height. */
    private static final int SCAN_RANGE = 3;

    private CsBossSurfaceScanner() {
    }

    /**
     * The highest block of the column, from triggerY + range - 1 down to triggerY - range - 1,
     * that can be stood on with free space above it; null when there is none.
     */
    @Nullable
    public static class_2338 findSurfaceColumn(class_3218 level, int x, int z, int triggerY, int range) {
        // With triggerY 64 and range 3 the scan runs from 66 down to 60. Scanning downward returns
        // the highest standable block when a column has several ledges.
        for (int y = triggerY + range - 1; y >= triggerY - range - 1; y--) {
            class_2338 pos = new class_2338(x, y, z);
            if (solid(level, pos) && !solid(level, pos.method_10084())) {
                return pos;
            }
        }
        return null;
    }

    private static boolean solid(class_3218 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        // A block counts as solid when it is not a tile and has a nonempty shape, so a tile
        // resting on the floor does not hide the floor beneath it.
        return !(state.method_26204() instanceof CsBossTileBlock) && !state.method_26220(level, pos).method_1110();
    }

    /** Every floor block of the arena square. */
    public static Iterable<class_2338> scanSurface(class_3218 level, BossBattleSession session) {
        class_243 c = session.getArenaCenter();
        double half = session.getPlayerRadius();
        List<class_2338> surface = new ArrayList<>();
        // Flooring both bounds keeps the range inclusive: a center x of 10.5 with half 2 covers x
        // 8 to 12, which is five columns.
        for (int x = (int) Math.floor(c.field_1352 - half); x <= (int) Math.floor(c.field_1352 + half); x++) {
            for (int z = (int) Math.floor(c.field_1350 - half); z <= (int) Math.floor(c.field_1350 + half); z++) {
                // Columns with no floor within the scan range are left out, so the result can hold
                // fewer blocks than the square.
                class_2338 pos = findSurfaceColumn(level, x, z, session.getFloorY(), SCAN_RANGE);
                if (pos != null) {
                    surface.add(pos);
                }
            }
        }
        return surface;
    }

    /**
     * Lays a tile on the floor block. The tile keeps what it replaced (block and data) to put
     * back later; a tile laid over another takes over what that one kept.
     */
    public static void placeOnSurface(class_3218 level, class_2338 surface, class_2680 tile) {
        class_2338 pos = surface.method_10084();
        class_2680 old = level.method_8320(pos);
        class_2586 oldEntity = level.method_8321(pos);
        // Read before the block is replaced, while the old block entity is still there to read.
        class_2487 data = oldEntity == null ? null : oldEntity.method_38244(level.method_30349());
        level.method_8652(pos, tile, 3);
        // If the placed state has no tile block entity, nothing is recorded for a later restore.
        if (!(level.method_8321(pos) instanceof CsBossTileBlockEntity be)) {
            return;
        }
        if (old.method_26204() instanceof CsBossTileBlock) {
            // Loads the old tile's saved data so the new tile inherits the original floor block;
            // recording the old tile instead would restore a tile rather than that block.
            be.method_58690(data, level.method_30349());
        } else {
            be.setReplaced(old, data);
        }
    }
}
