/*
 * Places template-pool jigsaw structures in a server level in a fixed order. Callers first request
 * the chunks with ticketPlacementChunks, then poll areChunksReady until every chunk in the square
 * is present, then call placeJigsawStructure. Placement looks the pool up in the level's registry
 * and builds a generation context from the level's own generator, seed and templates. It assembles
 * the pieces around the start position and then places every pool piece. Each placed piece's
 * bounds are handed to DungeonStructureBounds keyed by that start position, so one placement's
 * pieces share one key.
 */
package teltero.cobblesafari.world;

import java.util.Optional;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.dungeon.DungeonStructureBounds;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2794;
import net.minecraft.class_2806;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3230;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3778;
import net.minecraft.class_3785;
import net.minecraft.class_3790;
import net.minecraft.class_5321;
import net.minecraft.class_5434;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_8891;

/**
 * Places a jigsaw structure from a template pool at a position, the way the {@code /place jigsaw}
 * command does: the pieces are assembled from the pool, then each is placed whole. While
 * {@link DungeonStructureBounds} captures, every placed piece's box is recorded under the position.
 */
public final class StructurePlacer {

    /** How far pieces may reach from the start, in blocks (as the place command). */
    private static final int MAX_DISTANCE_FROM_CENTER = 128;

    private StructurePlacer() {}

    /** Asks for the chunks within the radius (in chunks) of the anchor to be loaded. */
    public static void ticketPlacementChunks(class_3218 level, class_2338 anchor, int radius) {
        class_1923 center = new class_1923(anchor);
        level.method_14178().method_17297(class_3230.field_19280, center, radius, anchor);
    }

    /** Whether every chunk within the radius of the anchor is loaded in full. */
    public static boolean areChunksReady(class_3218 level, class_2338 anchor, int radius) {
        class_1923 center = new class_1923(anchor);
        // Scans the square of (2 × radius + 1)² chunks centred on the anchor's chunk, so radius 2
        // checks 25 chunks. The first missing chunk returns false at once.
        for (int x = center.field_9181 - radius; x <= center.field_9181 + radius; x++) {
            for (int z = center.field_9180 - radius; z <= center.field_9180 + radius; z++) {
                // The lookup passes false, and a null result counts as not ready.
                if (level.method_14178().method_12121(x, z, class_2806.field_12803, false) == null) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Assembles the pool's structure up to the depth and places it at the position. */
    public static boolean placeJigsawStructure(class_3218 level, class_2338 pos, String poolId, int depth) {
        // An id that fails to parse is routed to the same logged error branch as a pool the
        // registry does not hold.
        class_2960 id = class_2960.method_12829(poolId);
        Optional<class_6880.class_6883<class_3785>> pool = id == null ? Optional.empty()
                : level.method_30349().method_30530(class_7924.field_41249).method_40264(class_5321.method_29179(class_7924.field_41249, id));
        if (pool.isEmpty()) {
            CobbleSafari.LOGGER.error("[Structure] unknown template pool {}", poolId);
            return false;
        }
        class_2794 generator = level.method_14178().method_12129();
        // The predicate passed last accepts every biome it is asked about.
        class_3195.class_7149 context = new class_3195.class_7149(level.method_30349(), generator, generator.method_12098(),
                level.method_14178().method_41248(), level.method_14183(), level.method_8412(), new class_1923(pos), level, biome -> true);
        // Assembly starts at pos with the caller's depth and the 128-block reach. An empty result
        // means no layout fit, and it is reported as false without logging, unlike the
        // unknown-pool case.
        Optional<class_3195.class_7150> stub = class_3778.method_30419(context, pool.get(), Optional.empty(), depth, pos, false,
                Optional.empty(), MAX_DISTANCE_FROM_CENTER, class_8891.field_46826, class_5434.field_51911, class_5434.field_52235);
        if (stub.isEmpty()) {
            return false;
        }
        // Only pool pieces are placed and recorded; any other piece type in the layout is skipped.
        for (class_3443 piece : stub.get().method_44019().method_38714().comp_132()) {
            if (piece instanceof class_3790 poolPiece) {
                poolPiece.method_27236(level, level.method_27056(), generator, level.method_8409(), class_3341.method_14665(), pos, false);
                DungeonStructureBounds.record(pos, poolPiece.method_14935());
            }
        }
        // True means the layout was built and its pool pieces placed. It does not say that any
        // bounds were recorded, since recording depends on capture being active.
        return true;
    }
}
