/*
 * Rewrites a loaded chunk's blocks by rerunning its dimension's generator: a flat generator stamps
 * its layer list and a noise generator stamps per-column terrain and then builds the surface.
 * After stamping, restoreChunk recomputes four heightmaps, places the structure starts recorded
 * for the chunk's section, marks the chunk for saving and relights it, in that order. Blocks are
 * only overwritten, never cleared, so existing content survives wherever the regenerated state is
 * air. The class holds no state; every call reads the level passed in.
 */
package teltero.cobblesafari.dungeon;

import java.util.EnumSet;
import java.util.List;

import teltero.cobblesafari.CobbleSafari;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2806;
import net.minecraft.class_2818;
import net.minecraft.class_2821;
import net.minecraft.class_2897;
import net.minecraft.class_2902;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3449;
import net.minecraft.class_3754;
import net.minecraft.class_4076;
import net.minecraft.class_4966;
import net.minecraft.class_5138;
import net.minecraft.class_5868;
import net.minecraft.class_6748;
import net.minecraft.class_7138;
import net.minecraft.class_7924;

/**
 * Replays a dimension's terrain and structure generation into an already
 * loaded chunk. Only flat and noise based generators can be replayed; chunks
 * using any other generator are left untouched.
 */
public final class DungeonWorldgenRestorer {

    /**
     * Private so the class stays a holder of static methods only.
     */
    private DungeonWorldgenRestorer() {
    }

    /**
     * @return false if the chunk is not loaded as a full chunk or its
     * generator cannot be replayed, true otherwise (also when the replay
     * itself failed and was logged).
     */
    public static boolean restoreChunk(class_3218 level, class_1923 pos) {
        class_2794 generator = level.method_14178().method_12129();
        // A null result or a chunk of another type fails the pattern match below, so nothing is
        // written.
        class_2791 access = level.method_14178()
                .method_12121(pos.field_9181, pos.field_9180, class_2806.field_12803, false);
        if (!(access instanceof class_2818 chunk)) {
            return false;
        }
        try {
            // Any exception from stamping, heightmaps or structures skips the remaining steps but
            // still reaches the save mark and relight.
            if (generator instanceof class_2897 flat) {
                stampLayers(level, flat, chunk);
            } else if (generator instanceof class_3754 noise) {
                stampTerrain(level, noise, chunk);
            } else {
                CobbleSafari.LOGGER.warn("[Restore] {} has a generator this cannot replay ({}); skipped",
                        level.method_27983().method_29177(), generator.getClass().getSimpleName());
                return false;
            }
            // Runs for both generator paths, after stamping and before structures, so the
            // heightmaps reflect every block written so far, including any the noise path's
            // surface step changed.
            class_2902.method_16684(chunk, EnumSet.of(
                    class_2902.class_2903.field_13197,
                    class_2902.class_2903.field_13203,
                    class_2902.class_2903.field_13200,
                    class_2902.class_2903.field_13202));
            placeStructures(level, generator, chunk);
        } catch (Exception e) {
            CobbleSafari.LOGGER.error("[Restore] failed for chunk {}", pos, e);
        }
        // Mark the chunk for saving even if part of the replay failed.
        chunk.method_12008(true);
        // Relight comes last so it sees the final block layout.
        relight(level, chunk);
        return true;
    }

    /**
     * Places every structure start stored for this chunk's section into the
     * chunk's full-height column.
     */
    private static void placeStructures(class_3218 level, class_2794 generator, class_2818 chunk) {
        class_5138 structureManager = level.method_27056();
        // When this check fails the method returns before any lookup, so no structure is placed
        // and nothing is logged.
        if (!structureManager.method_27834()) {
            return;
        }
        class_2378<class_3195> registry = level.method_30349().method_30530(class_7924.field_41246);
        class_1923 pos = chunk.method_12004();
        class_4076 section = class_4076.method_18681(pos, level.method_32891());
        // Box covering this chunk's block span horizontally and the level's full height, from the
        // minimum build height up to the top minus one; each start places only its pieces inside
        // this box.
        class_3341 column = new class_3341(pos.method_8326(), level.method_31607(), pos.method_8328(),
                pos.method_8327(), level.method_31600() - 1, pos.method_8329());
        int placed = 0;
        // Walks every registered structure type, so one chunk can receive starts of several types;
        // the counter totals them across types.
        for (class_3195 structure : registry) {
            for (class_3449 start : structureManager.method_38853(section, structure)) {
                // Uses the level's shared random source, so placements need not match the first
                // generation.
                start.method_14974(level, structureManager, generator, level.method_8409(), column, pos);
                placed++;
            }
        }
        if (placed > 0) {
            CobbleSafari.LOGGER.debug("[Restore] chunk {}: replaced {} structure start(s)", pos, placed);
        }
    }

    /**
     * Recomputes the chunk's lighting. Best-effort: any light-engine error is
     * logged and does not abort the restore.
     */
    private static void relight(class_3218 level, class_2818 chunk) {
        try {
            level.method_14178().method_17293().method_17310(chunk, false);
        } catch (Exception e) {
            CobbleSafari.LOGGER.error("[Restore] relight failed for chunk {}", chunk.method_12004(), e);
        }
    }

    /**
     * Fills the chunk column by column from the noise generator, then recomputes heightmaps and
     * runs the generator's surface pass through a wrapper around the chunk.
     */
    private static void stampTerrain(class_3218 level, class_3754 generator,
                                     class_2818 chunk) {
        class_7138 randomState = level.method_14178().method_41248();
        int baseX = chunk.method_12004().method_8326();
        int baseZ = chunk.method_12004().method_8328();
        class_2338.class_2339 cursor = new class_2338.class_2339();
        // 16 by 16 offsets cover all 256 block columns of the chunk.
        for (int dx = 0; dx < 16; dx++) {
            for (int dz = 0; dz < 16; dz++) {
                int x = baseX + dx;
                int z = baseZ + dz;
                // Only non-air cells of the noise column are written; blocks
                // already in the chunk stay where the column is air.
                class_4966 column = generator.method_26261(x, z, level, randomState);
                // The upper bound is exclusive, matching the top minus one used for the structure
                // box.
                for (int y = level.method_31607(); y < level.method_31600(); y++) {
                    class_2680 state = column.method_32892(y);
                    if (state.method_26215()) {
                        continue;
                    }
                    cursor.method_10103(x, y, z);
                    chunk.method_12010(cursor, state, false);
                }
            }
        }
        // Update the heightmaps for the stamped terrain before building the surface.
        class_2902.method_16684(chunk, EnumSet.of(
                class_2902.class_2903.field_13197,
                class_2902.class_2903.field_13203,
                class_2902.class_2903.field_13200,
                class_2902.class_2903.field_13202));
        // Must follow the heightmap update above, since the surface pass runs on the freshly
        // stamped terrain.
        generator.method_41538(new class_2821(chunk, true), new class_5868(generator, level),
                randomState, level.method_27056(), level.method_22385(),
                level.method_30349().method_30530(class_7924.field_41236),
                class_6748.method_39336());
    }

    /**
     * Repeats each configured flat layer across the whole 16 by 16 chunk area at one Y level per
     * layer.
     */
    private static void stampLayers(class_3218 level, class_2897 flat, class_2818 chunk) {
        List<class_2680> layers = flat.method_28545().method_14312();
        int minY = level.method_31607();
        class_2338.class_2339 cursor = new class_2338.class_2339();
        int baseX = chunk.method_12004().method_8326();
        int baseZ = chunk.method_12004().method_8328();
        for (int i = 0; i < layers.size(); i++) {
            class_2680 state = layers.get(i);
            if (state == null || state.method_26215()) {
                continue;
            }
            // Layer index i lands at minY + i; with minY -64, layer 0 fills y -64 and layer 3
            // fills y -61. Null or air layers are skipped, so those heights keep their current
            // blocks.
            int y = minY + i;
            for (int dx = 0; dx < 16; dx++) {
                for (int dz = 0; dz < 16; dz++) {
                    cursor.method_10103(baseX + dx, y, baseZ + dz);
                    chunk.method_12010(cursor, state, false);
                }
            }
        }
    }
}
