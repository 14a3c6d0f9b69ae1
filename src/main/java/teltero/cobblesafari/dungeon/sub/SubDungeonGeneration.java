/*
 * Builds a sub-dungeon instance for a waiting player as a state machine driven by the server tick.
 * begin validates the request and stores a State in IN_FLIGHT, then tick calls advance for each
 * entry, and each call runs one step of the current Phase before moving to the next phase in enum
 * order. The phases allocate a slot and anchor, ticket and wait for chunks, place a jigsaw
 * structure while capturing its bounds, scan those bounds for marker blocks, swap a portal marker
 * for a wormhole, stamp a biome chunk by chunk, resolve the encounter, and finally register the
 * instance and hand the player off. Any failure ends in abort, which drops the entry and rolls
 * back either the placed instance or only the allocated slot, depending on how far the state got.
 */
package teltero.cobblesafari.dungeon.sub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.block.dungeon.UltraWormholeBlock;
import teltero.cobblesafari.block.dungeon.UltraWormholeBlockEntity;
import teltero.cobblesafari.data.DungeonInstanceRecord;
import teltero.cobblesafari.data.DungeonPositionSavedData;
import teltero.cobblesafari.dungeon.DungeonConfig;
import teltero.cobblesafari.dungeon.DungeonDimensions;
import teltero.cobblesafari.dungeon.DungeonInstanceCleanup;
import teltero.cobblesafari.dungeon.DungeonStructureBounds;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.warpride.WarpRideManager;
import teltero.cobblesafari.world.StructurePlacer;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3230;
import net.minecraft.class_3341;
import net.minecraft.class_3532;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_7926;
import net.minecraft.server.MinecraftServer;

/**
 * Incremental generation of a sub-dungeon instance. Each server tick advances every in-flight
 * generation by one step of its current phase, so the work is spread over many ticks.
 */
public final class SubDungeonGeneration {

    /** Generations running longer than this are aborted by the watchdog sweep. */
    private static final long WATCHDOG_MS = 30_000L;

    /** Edge length in blocks of one scan section. */
    private static final int SECTION = 16;

    /** Sections scanned per tick while looking for markers. */
    private static final int SECTIONS_PER_TICK = 8;

    /** Scan extent around the anchor when no structure bounds were captured. */
    private static final int FALLBACK_SCAN_RADIUS = 48;
    /**
     * Used with FALLBACK_SCAN_RADIUS to build a box centred on the anchor: 48 each way gives a
     * scan 97 blocks wide, deep and tall, since both ends are inclusive.
     */
    private static final int FALLBACK_SCAN_DOWN = 48;
    private static final int FALLBACK_SCAN_UP = 48;

    /**
     * Declaration order is the run order. advance moves each state forward one constant at a time,
     * and REGISTER is the last step.
     */
    private enum Phase {
        ALLOCATE,
        LOAD_CHUNKS,
        AWAIT_CHUNKS,
        PLACE,
        SCAN_MARKERS,
        PORTAL,
        FILL_BIOME,
        ENCOUNTER,
        REGISTER
    }

    /** Generation in flight, keyed by the player waiting on it. */
    private static final Map<UUID, State> IN_FLIGHT = new ConcurrentHashMap<>();

    /**
     * Mutable progress of one generation. Only advance and its helpers write to it, once per tick,
     * and abort reads it to decide what to roll back.
     */
    private static final class State {
        final SubDungeonRequest request;
        final DungeonConfig config;
        final class_3218 level;
        final long startedMs = System.currentTimeMillis();

        /**
         * Every new state starts at ALLOCATE, so the slot and anchor are set before any other
         * phase reads them.
         */
        Phase phase = Phase.ALLOCATE;
        /**
         * -1 means no slot has been allocated yet. abort frees a slot only when this is zero or
         * more.
         */
        int slot = -1;
        class_2338 anchor;

        /**
         * Footprint captured during PLACE. It stays null when the placement mixin reported
         * nothing, and every helper then switches to its anchor-centred or configured fallback.
         */
        class_3341 bounds;
        int chunkMinX;
        int chunkMinZ;
        int chunkMaxX;
        int chunkMaxZ;

        /** The position of the exit portal, which replaced the portal marker. */
        class_2338 exitPortal;

        /**
         * Default used when the portal marker carries no facing property. yawFor maps it through
         * its default branch to 180.
         */
        class_2350 exitFacing = class_2350.field_11043;

        /**
         * Set only after a successful placement. From then on, abort must release a whole instance
         * record instead of just the slot.
         */
        boolean structurePlaced = false;

        /**
         * Scan cursor: the minimum corner of the next 16-block section to read. Y advances
         * fastest, then X, then Z.
         */
        int scanX;
        int scanZ;
        int scanY;
        int scanMinY;
        int scanMaxY;
        /**
         * Spawn-anchor marker positions, in scan order. They are passed to
         * SubDungeonEncounter.resolve.
         */
        final List<class_2338> markers = new ArrayList<>();
        /**
         * Portal marker positions. placeExitPortal uses only the first one found.
         */
        final List<class_2338> portalMarkers = new ArrayList<>();

        /**
         * Index of the next chunk to stamp within the row-major footprint grid of
         * fillOneChunkBiome.
         */
        int fillCursor;

        /**
         * Entity returned by the encounter step, later bound to the registered instance id.
         */
        UUID encounterEntity;

        State(SubDungeonRequest request, DungeonConfig config, class_3218 level) {
            this.request = request;
            this.config = config;
            this.level = level;
        }
    }

    private SubDungeonGeneration() {}

    /**
     * True from a successful begin until the entry is removed by abort, by REGISTER or by
     * onServerStopping.
     */
    public static boolean isGenerating(UUID playerId) {
        return IN_FLIGHT.containsKey(playerId);
    }

    /**
     * Queues generation for the request's player. Returns false if it cannot be started.
     */
    public static boolean begin(MinecraftServer server, SubDungeonRequest request) {
        // A null or blank id falls back to the ultraspace dungeon id.
        String dungeonId = request.dungeonId() != null && !request.dungeonId().isBlank()
                ? request.dungeonId()
                : "dungeon_ultraspace";
        DungeonConfig config = DungeonDimensions.getDungeonById(dungeonId);
        if (config == null) {
            CobbleSafari.LOGGER.error("[SubDungeon] {} is not registered", dungeonId);
            return false;
        }
        if (!config.isSubDungeon()) {
            CobbleSafari.LOGGER.error("[SubDungeon] {} is registered but is not a sub-dungeon", dungeonId);
            return false;
        }
        class_3218 level = server.method_3847(config.getDimensionKey());
        if (level == null) {
            CobbleSafari.LOGGER.error("[SubDungeon] dimension {} is not loaded", config.getDimensionId());
            return false;
        }
        // putIfAbsent makes the check and the insert one atomic step, so a player can never have
        // two generations at once. The second request is refused and the first one is left
        // untouched.
        if (IN_FLIGHT.putIfAbsent(request.playerId(), new State(request, config, level)) != null) {
            CobbleSafari.LOGGER.warn("[SubDungeon] {} already has a generation in flight", request.playerId());
            return false;
        }
        return true;
    }

    /**
     * Roll back a generation that did not finish, releasing the placed instance or the allocated
     * slot, and report the failure.
     */
    public static void abort(MinecraftServer server, UUID playerId, String reason) {
        // Removing first makes abort idempotent. A second call for the same player, for example
        // from the sweep after tick already aborted it, finds nothing and returns.
        State state = IN_FLIGHT.remove(playerId);
        if (state == null) {
            return;
        }
        CobbleSafari.LOGGER.warn("[SubDungeon] generation aborted for {}: {}", playerId, reason);

        // Once blocks are in the world, a full sub-instance record is built from the partial state
        // and stored, so the normal cleanup can release its chunks and its slot by instance id.
        if (state.structurePlaced) {
            DungeonInstanceRecord orphan = DungeonInstanceRecord.createSub(
                    state.config.getDimensionId(), state.slot, state.anchor,
                    state.chunkMinX, state.chunkMinZ, state.chunkMaxX, state.chunkMaxZ,
                    sectionsBelow(state), sectionsAbove(state), state.config.getZoneSize(),
                    state.request.parentInstanceId(), playerId, 0,
                    state.request.typeId(), state.request.tier(), state.request.distance());
            DungeonPositionSavedData.get(server).putInstance(orphan);
            DungeonInstanceCleanup.forceReleaseInstance(server, orphan.instanceId());
        } else if (state.slot >= 0) {
            // Only a slot was taken, with nothing placed yet, so freeing the slot is enough.
            DungeonPositionSavedData.get(server).freeSlot(state.config.getDimensionId(), state.slot);
        }

        // Reports the failure in every rolled-back case, whichever branch above ran.
        SubDungeonManager.onGenerationFailed(server, playerId, state.request);
    }

    /** Once per server tick. Advances every in-flight generation by one step. */
    public static void tick(MinecraftServer server) {
        if (IN_FLIGHT.isEmpty()) {
            return;
        }
        // Iterates over a copy of the keys because advance and abort remove entries while the loop
        // runs.
        for (UUID playerId : List.copyOf(IN_FLIGHT.keySet())) {
            State state = IN_FLIGHT.get(playerId);
            if (state == null) {
                continue;
            }
            class_3222 player = server.method_3760().method_14602(playerId);
            // An offline player cannot be handed off, so the generation is rolled back at once
            // rather than left for the watchdog.
            if (player == null) {
                abort(server, playerId, "player left mid-generation");
                continue;
            }
            try {
                advance(server, player, state);
            } catch (Exception e) {
                CobbleSafari.LOGGER.error("[SubDungeon] generation threw for {}", playerId, e);
                // Any exception thrown by a phase rolls the state back, and the phase name is kept
                // in the reason for the log.
                abort(server, playerId, "exception during " + state.phase);
            }
        }
    }

    /** Aborts generations that have run longer than the watchdog timeout. */
    public static void sweepStaleSubGenerations(MinecraftServer server) {
        long now = System.currentTimeMillis();
        // Takes a snapshot so abort can remove entries while the loop runs. The age is measured
        // from when the State was created in begin, so time spent in any phase counts.
        for (Map.Entry<UUID, State> entry : Map.copyOf(IN_FLIGHT).entrySet()) {
            if (now - entry.getValue().startedMs > WATCHDOG_MS) {
                abort(server, entry.getKey(), "watchdog: generation exceeded 30s");
            }
        }
    }

    public static void onServerStopping() {
        // Drops all entries without calling abort, so no slot is freed and no failure callback
        // runs.
        IN_FLIGHT.clear();
    }

    // ------------------------------------------------------------------------ phases

    private static void advance(MinecraftServer server, class_3222 player, State state) {
        switch (state.phase) {
            case ALLOCATE -> {
                DungeonPositionSavedData positions = DungeonPositionSavedData.get(server);
                String dimensionId = state.config.getDimensionId();
                // Allocated slots feed anchorFor, which derives the world position from the slot
                // number.
                state.slot = positions.allocateSlot(dimensionId);
                state.anchor = anchorFor(positions, state.config, state.slot);
                CobbleSafari.LOGGER.info("[SubDungeon] slot {} at {} for {}", state.slot, state.anchor, dimensionId);
                state.phase = Phase.LOAD_CHUNKS;
            }
            case LOAD_CHUNKS -> {
                // Adds a chunk ticket of radius 8 centred on the anchor's chunk, then also tickets
                // the placement chunks, so the area stays loaded while it generates.
                state.level.method_14178().method_17297(class_3230.field_19280, new class_1923(state.anchor), 8, state.anchor);
                StructurePlacer.ticketPlacementChunks(state.level, state.anchor, 8);
                state.phase = Phase.AWAIT_CHUNKS;
            }
            case AWAIT_CHUNKS -> {
                // Polled once per tick with the same radius as the tickets. This phase has no
                // timeout of its own, so only the watchdog sweep ends a wait that never finishes.
                if (StructurePlacer.areChunksReady(state.level, state.anchor, 8)) {
                    state.phase = Phase.PLACE;
                }
            }
            case PLACE -> {
                // Capture the footprint of the pieces jigsaw actually assembled.
                boolean placed;
                // beginCapture and endCapture bracket the placement. The finally block ends the
                // capture even when placement throws, so a later placement does not add to this
                // footprint.
                DungeonStructureBounds.beginCapture();
                try {
                    placed = StructurePlacer.placeJigsawStructure(
                            state.level,
                            state.anchor,
                            state.request.structurePool(),
                            state.config.getJigsawDepth());
                    if (placed) {
                        // consume returns the assembled footprint for this anchor, or null when
                        // nothing was captured.
                        state.bounds = DungeonStructureBounds.consume(state.anchor);
                        if (state.bounds == null) {
                            CobbleSafari.LOGGER.warn("[SubDungeon] no assembled bounds captured for {} at {}; "
                                    + "falling back to a {}-block box. JigsawPlacementMixin may no longer apply",
                                    state.request.structurePool(), state.anchor, FALLBACK_SCAN_RADIUS);
                        }
                    }
                } finally {
                    DungeonStructureBounds.endCapture();
                }
                if (!placed) {
                    abort(server, state.request.playerId(),
                            "structure pool " + state.request.structurePool() + " failed to place");
                    return;
                }
                // The flag is set before the helpers below, so an exception in them still rolls
                // back as a placed instance.
                state.structurePlaced = true;
                computeChunkBounds(state);
                prepareScan(state);
                state.phase = Phase.SCAN_MARKERS;
            }
            case SCAN_MARKERS -> {
                boolean done = false;
                // Reads up to eight sections per tick and stops early once the cursor reports that
                // the whole area is covered.
                for (int i = 0; i < SECTIONS_PER_TICK && !done; i++) {
                    done = scanOneSection(state);
                }
                if (done) {
                    state.phase = Phase.PORTAL;
                }
            }
            case PORTAL -> {
                // With no portal marker the instance has no exit, so the whole generation is
                // rolled back.
                if (!placeExitPortal(state)) {
                    abort(server, state.request.playerId(),
                            "no hoopa_ring_portal marker in " + state.request.structurePool());
                    return;
                }
                state.phase = Phase.FILL_BIOME;
            }
            case FILL_BIOME -> {
                if (fillOneChunkBiome(state)) {
                    state.phase = Phase.ENCOUNTER;
                }
            }
            case ENCOUNTER -> {
                // Runs only after scanning, because it needs the complete list of spawn-anchor
                // markers.
                state.encounterEntity = SubDungeonEncounter.resolve(state.level, player, state.markers, state.request);
                state.phase = Phase.REGISTER;
            }
            case REGISTER -> {
                DungeonInstanceRecord record = SubDungeonManager.registerAndEnter(server, player, state.request,
                        state.config, state.slot, state.anchor, state.chunkMinX, state.chunkMinZ, state.chunkMaxX, state.chunkMaxZ,
                        sectionsBelow(state), sectionsAbove(state), state.exitPortal, state.exitFacing);
                // The entry is removed before the result is checked, so a null record reports
                // failure here without going through abort and without any rollback.
                IN_FLIGHT.remove(state.request.playerId());
                if (record == null) {
                    SubDungeonManager.onGenerationFailed(server, state.request.playerId(), state.request);
                    return;
                }
                // The encounter entity and the portal's type id are tied to the instance only
                // after a record exists.
                SubDungeonEncounter.bindToInstance(state.level, state.encounterEntity, record.instanceId());
                if (state.exitPortal != null
                        && state.level.method_8321(state.exitPortal) instanceof UltraWormholeBlockEntity portal) {
                    portal.setTypeId(state.request.typeId());
                }
                WarpRideManager.endHandoffSuccess(server, state.request.playerId());
            }
        }
    }

    /** The anchor of an instance in the slot, counting this use of the slot. */
    public static class_2338 anchorFor(DungeonPositionSavedData positions, DungeonConfig config, int slot) {
        String dimensionId = config.getDimensionId();
        int zoneSize = config.getZoneSize();
        // Each use of a slot moves it further along Z by a stored offset, so reusing a slot does
        // not place a new instance on the old one.
        int zOffset = positions.getAndIncrementSlotZOffset(dimensionId, slot, zoneSize);

        // Slots form a grid 100 wide. With zoneSize 512, slot 205 gives x = 5 * 512 = 2560 and z =
        // 2 * 512 + zOffset = 1024 + zOffset, and because 205 is odd, y = 32 unless the config
        // fixes the height.
        int x = (slot % 100) * zoneSize;
        int z = (slot / 100) * zoneSize + zOffset;

        // Unless the config fixes the height, even slots go on the upper level and odd
        // slots on the lower one.
        int y = config.hasFixedStructureY()
                ? config.getFixedStructureY()
                : ((slot % 2 == 0) ? 96 : 32);

        return new class_2338(x, y, z);
    }

    /** Sections the structure reaches below the anchor, or the configured count without bounds. */
    private static int sectionsBelow(State state) {
        if (state.bounds == null) {
            return state.config.getClearSectionsBelow();
        }
        // The drop from the anchor Y to the bounds minimum Y, in 16-block sections, rounded up and
        // clamped at zero. For an anchor at 96 and a minimum of 70, 26 / 16 = 1.625, which gives
        // 2.
        return Math.max(0, class_3532.method_15384((state.anchor.method_10264() - state.bounds.method_35416()) / (double) SECTION));
    }

    private static int sectionsAbove(State state) {
        if (state.bounds == null) {
            return state.config.getClearSectionsAbove();
        }
        // The same rounding applies to the rise from the anchor Y to the bounds maximum Y. A
        // structure that stays entirely below the anchor yields 0.
        return Math.max(0, class_3532.method_15384((state.bounds.method_35419() - state.anchor.method_10264()) / (double) SECTION));
    }

    /**
     * Stamps the requested biome over one chunk of the footprint per call. Returns true once every
     * chunk is done or there is nothing to fill.
     */
    private static boolean fillOneChunkBiome(State state) {
        String biomeId = state.request.biome();
        // Without a biome or captured bounds, this reports done at once and the footprint is left
        // unstamped.
        if (biomeId == null || biomeId.isBlank() || state.bounds == null) {
            return true;
        }
        class_2960 id = class_2960.method_12829(biomeId);
        if (id == null) {
            return true;
        }
        var biome = state.level.method_30349()
                .method_30530(class_7924.field_41236)
                .method_40264(class_5321.method_29179(class_7924.field_41236, id));
        if (biome.isEmpty()) {
            CobbleSafari.LOGGER.warn("[SubDungeon] biome {} is not registered; footprint left unstamped", biomeId);
            return true;
        }

        // Shifting right by 4 floors to chunk coordinates, including negatives: block -5 gives
        // chunk -1.
        int minChunkX = state.bounds.method_35415() >> 4;
        int maxChunkX = state.bounds.method_35418() >> 4;
        int minChunkZ = state.bounds.method_35417() >> 4;
        int maxChunkZ = state.bounds.method_35420() >> 4;
        int width = maxChunkX - minChunkX + 1;
        int total = width * (maxChunkZ - minChunkZ + 1);
        if (state.fillCursor >= total) {
            return true;
        }

        // Walks the grid in row-major order. With chunks 0..2 in X and 0..1 in Z, width is 3 and
        // total is 6, so cursor 4 gives cx = 1, cz = 1.
        int cx = minChunkX + state.fillCursor % width;
        int cz = minChunkZ + state.fillCursor / width;
        class_2338 from = new class_2338(cx << 4, state.bounds.method_35416(), cz << 4);
        class_2338 to = new class_2338((cx << 4) + 15, state.bounds.method_35419(), (cz << 4) + 15);
        // Fills one 16x16 column across the full height of the bounds. A failure is only logged,
        // and the cursor still moves on, so one bad chunk cannot stall the phase.
        class_7926.method_55339(state.level, from, to, biome.get())
                .ifRight(error -> CobbleSafari.LOGGER.warn("[SubDungeon] biome fill failed for chunk {},{}: {}",
                        cx, cz, error.getMessage()));

        state.fillCursor++;
        return state.fillCursor >= total;
    }

    /** Chunk range of the instance: the bounds widened by one chunk, or half the zone around the anchor. */
    private static void computeChunkBounds(State state) {
        if (state.bounds != null) {
            // Widens the captured footprint by one chunk on every side. For bounds from block 0 to
            // 40 in X, this gives chunks -1 to 3.
            state.chunkMinX = (state.bounds.method_35415() >> 4) - 1;
            state.chunkMinZ = (state.bounds.method_35417() >> 4) - 1;
            state.chunkMaxX = (state.bounds.method_35418() >> 4) + 1;
            state.chunkMaxZ = (state.bounds.method_35420() >> 4) + 1;
        } else {
            // With no bounds, the range covers just under half a zone each way from the anchor, so
            // neighbouring slots spaced one zone apart do not overlap.
            int radius = state.config.getZoneSize() / 2 - 1;
            state.chunkMinX = (state.anchor.method_10263() - radius) >> 4;
            state.chunkMinZ = (state.anchor.method_10260() - radius) >> 4;
            state.chunkMaxX = (state.anchor.method_10263() + radius) >> 4;
            state.chunkMaxZ = (state.anchor.method_10260() + radius) >> 4;
        }
    }

    /** Primes the incremental scan cursor. */
    private static void prepareScan(State state) {
        if (state.bounds != null) {
            // Scanning starts at the minimum corner of the bounds, or of the 97-block fallback box
            // around the anchor.
            state.scanX = state.bounds.method_35415();
            state.scanZ = state.bounds.method_35417();
            state.scanMinY = state.bounds.method_35416();
            state.scanMaxY = state.bounds.method_35419();
        } else {
            state.scanX = state.anchor.method_10263() - FALLBACK_SCAN_RADIUS;
            state.scanZ = state.anchor.method_10260() - FALLBACK_SCAN_RADIUS;
            state.scanMinY = state.anchor.method_10264() - FALLBACK_SCAN_DOWN;
            state.scanMaxY = state.anchor.method_10264() + FALLBACK_SCAN_UP;
        }
        state.scanY = state.scanMinY;
    }

    /**
     * Scans one section for spawn anchor and portal markers, then advances the cursor. Returns
     * true once the whole scan area has been covered.
     */
    private static boolean scanOneSection(State state) {
        // Upper limits are computed the same way as in prepareScan, so the cursor stays inside the
        // same box it started in.
        int maxX = state.bounds != null ? state.bounds.method_35418() : state.anchor.method_10263() + FALLBACK_SCAN_RADIUS;
        int maxZ = state.bounds != null ? state.bounds.method_35420() : state.anchor.method_10260() + FALLBACK_SCAN_RADIUS;

        // Sections are clipped to the scan limits, so the last section in each direction may be
        // thinner than 16 blocks.
        int endX = Math.min(state.scanX + SECTION - 1, maxX);
        int endZ = Math.min(state.scanZ + SECTION - 1, maxZ);
        int endY = Math.min(state.scanY + SECTION - 1, state.scanMaxY);

        // Skip sections whose chunk is not available without loading it.
        class_2791 chunk = state.level.method_14178().method_12121(
                state.scanX >> 4, state.scanZ >> 4, class_2806.field_12803, false);
        // A section whose chunk is not available is skipped, and its markers are not found. The
        // cursor still advances, so the scan always terminates.
        if (chunk != null) {
            class_2338.class_2339 cursor = new class_2338.class_2339();
            for (int x = state.scanX; x <= endX; x++) {
                for (int z = state.scanZ; z <= endZ; z++) {
                    for (int y = state.scanY; y <= endY; y++) {
                        cursor.method_10103(x, y, z);
                        class_2680 scanned = state.level.method_8320(cursor);
                        if (scanned.method_27852(ModBlocks.ULTRA_SPAWN_ANCHOR)) {
                            // The mutable cursor is copied to a fixed position before it is
                            // stored, because it is reused for every block.
                            state.markers.add(cursor.method_10062());
                        } else if (scanned.method_27852(ModBlocks.HOOPA_RING_PORTAL)) {
                            state.portalMarkers.add(cursor.method_10062());
                        }
                    }
                }
            }
        }

        // Moves up one section, and once past the top, resets Y and moves one section along X.
        state.scanY += SECTION;
        if (state.scanY > state.scanMaxY) {
            state.scanY = state.scanMinY;
            state.scanX += SECTION;
            if (state.scanX > maxX) {
                // At the X limit, X returns to the start edge and Z moves on. The scan is complete
                // when Z passes its limit.
                state.scanX = state.bounds != null ? state.bounds.method_35415() : state.anchor.method_10263() - FALLBACK_SCAN_RADIUS;
                state.scanZ += SECTION;
                return state.scanZ > maxZ;
            }
        }
        return false;
    }

    /** Replaces the structure's portal marker with a real exit wormhole. */
    private static boolean placeExitPortal(State state) {
        if (state.portalMarkers.isEmpty()) {
            return false;
        }
        // Only the first marker in scan order, which is lowest Y within the earliest section,
        // becomes the exit. Any other portal markers are left in place.
        class_2338 marker = state.portalMarkers.get(0);
        class_2680 existing = state.level.method_8320(marker);
        // Reuses the marker's facing when its block state has the wormhole facing property, and
        // falls back to the same default as the State field otherwise.
        class_2350 facing = existing.method_28498(UltraWormholeBlock.FACING)
                ? existing.method_11654(UltraWormholeBlock.FACING)
                : class_2350.field_11043;
        state.exitFacing = facing;
        state.exitPortal = marker;
        // Flag 3 triggers block updates and sends the change to clients. The new block entity is
        // what REGISTER later looks up to set the type id.
        state.level.method_8652(marker, ModBlocks.ULTRA_WORMHOLE.method_9564()
                .method_11657(UltraWormholeBlock.FACING, facing), 3);
        return true;
    }

    // ------------------------------------------------------------------------ geometry helpers

    /** Where to put the player: one block off the portal, on the side opposite its facing. */
    static class_2338 spawnBeside(class_2338 exitPortal, class_2350 facing) {
        // Steps one block in the direction opposite to the portal's facing.
        return exitPortal.method_10093(facing.method_10153());
    }

    /** Yaw for looking in the given horizontal direction. */
    static float yawFor(class_2350 facing) {
        // Three horizontal directions map to 0, 90 and -90. Every other value, including the
        // vertical ones, falls to 180.
        return switch (facing) {
            case field_11035 -> 0.0f;
            case field_11039 -> 90.0f;
            case field_11034 -> -90.0f;
            default -> 180.0f;
        };
    }
}
