// Stand-in for Minecraft's Level (class_1937): block states, block entities and entities kept in
// memory; setting a block runs the blocks' own hooks (remove, place, neighbour and shape updates).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

import standin.WorldStore;

public abstract class class_1937 implements class_1936, AutoCloseable {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));

    public final boolean field_9236;
    public final class_5819 field_9229;
    protected final class_5321<class_1937> dimension;
    protected final class_2874 dimensionType;
    protected final WorldStore store;
    /** Sounds, level, game and block events, as text, newest last (host record; nothing is played). */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /** The order neighbours are updated in. */
    private static final class_2350[] UPDATE_ORDER = {
            class_2350.field_11039, class_2350.field_11034, class_2350.field_11033, class_2350.field_11036, class_2350.field_11043, class_2350.field_11035};

    protected class_1937(class_5321<class_1937> dimension, class_2874 dimensionType, WorldStore store, boolean clientSide, long seed) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.store = store;
        this.field_9236 = clientSide;
        this.field_9229 = class_5819.method_43049(seed);
    }

    public WorldStore store() {
        return store;
    }

    public class_5321<class_1937> method_27983() {
        return dimension;
    }

    @Override
    public class_2874 method_8597() {
        return dimensionType;
    }

    @Override
    public boolean method_8608() {
        return field_9236;
    }

    @Override
    public class_5819 method_8409() {
        return field_9229;
    }

    @Override
    public int method_31607() {
        return dimensionType.comp_651();
    }

    @Override
    public int method_31605() {
        return dimensionType.comp_652();
    }

    @Override
    public class_5455 method_30349() {
        MinecraftServer server = method_8503();
        return server != null ? server.method_30611() : class_5455.builtIn();
    }

    public class_8109 method_48963() {
        return new class_8109(method_30349());
    }

    // Blocks.

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = store.blocks.get(pos.method_10063());
        if (state != null) {
            return state;
        }
        // Any unset position reads as plain air here, outside the build height too, where the
        // game's level gives void air.
        return class_2246.field_10124.method_9564();
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    @Override
    public boolean method_30092(class_2338 pos, class_2680 state, int flags, int recursionLeft) {
        if (method_31606(pos)) {
            return false;
        }
        long key = pos.method_10063();
        class_2680 old = method_8320(pos);
        if (old == state) {
            return false;
        }
        boolean moved = (flags & 64) != 0;
        if (state.method_26215()) {
            store.blocks.remove(key);
        } else {
            store.blocks.put(key, state);
            store.maxY = Math.max(store.maxY, pos.method_10264());
        }
        pos = pos.method_10062();
        if (!field_9236) {
            old.onRemove(this, pos, state, moved);
        } else if (old.method_31709() && !old.method_27852(state.method_26204())) {
            method_8544(pos);
        }
        if (method_8320(pos) != state) {
            return false;
        }
        if (!field_9236 && (flags & 1024) == 0) {
            state.onPlace(this, pos, old, moved);
        }
        if (state.method_31709() && method_8320(pos) == state) {
            class_2586 be = store.blockEntities.get(key);
            if (be == null || !be.method_11017().method_20526(state)) {
                be = ((class_2343) state.method_26204()).method_10123(pos, state);
                if (be != null) {
                    method_8438(be);
                }
            } else {
                be.method_31664(state);
            }
        }
        if ((flags & 2) != 0) {
            method_8413(pos, old, state, flags);
        }
        if ((flags & 1) != 0) {
            // Only neighbours are told here. The game also updates nearby comparators when the new
            // state has an analog output signal.
            method_8408(pos, old.method_26204());
        }
        if ((flags & 16) == 0 && recursionLeft > 0) {
            int shapeFlags = flags & ~(32 | 1);
            old.updateIndirectNeighbourShapes(this, pos, shapeFlags, recursionLeft - 1);
            state.updateNeighbourShapes(this, pos, shapeFlags, recursionLeft - 1);
            state.updateIndirectNeighbourShapes(this, pos, shapeFlags, recursionLeft - 1);
        }
        return true;
    }

    @Override
    public boolean method_8650(class_2338 pos, boolean movedByPiston) {
        return method_8652(pos, method_8316(pos).method_15759(), 3 | (movedByPiston ? 64 : 0));
    }

    @Override
    public boolean method_30093(class_2338 pos, boolean drop, @Nullable class_1297 entity, int recursionLeft) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        class_3610 fluid = method_8316(pos);
        // Sent here even for fire, which the game skips. Drops come without the block entity or
        // the breaking entity, and no block-destroy game event follows, unlike the game.
        method_20290(2001, pos, class_2248.method_9507(state));
        if (drop) {
            class_2248.method_9497(state, this, pos);
        }
        return method_30092(pos, fluid.method_15759(), 3, recursionLeft);
    }

    /** Marks a block as changed for clients (they read the shared store here; recorded only). */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        events.add("block_updated " + pos.method_10063());
    }

    /** Neighbour updates around pos: every neighbour's neighborChanged hook. */
    public void method_8408(class_2338 pos, class_2248 block) {
        method_8452(pos, block);
    }

    public void method_8452(class_2338 pos, class_2248 block) {
        for (class_2350 d : UPDATE_ORDER) {
            method_8492(pos.method_10093(d), block, pos);
        }
    }

    public void method_8508(class_2338 pos, class_2248 block, class_2350 skip) {
        for (class_2350 d : UPDATE_ORDER) {
            if (d != skip) {
                method_8492(pos.method_10093(d), block, pos);
            }
        }
    }

    public void method_8492(class_2338 pos, class_2248 block, class_2338 fromPos) {
        if (!field_9236) {
            // The hook runs at once and nests as updates cause more updates, while the game's
            // level queues them and caps how far they chain.
            method_8320(pos).neighborChanged(this, pos, block, fromPos, false);
        }
    }

    // Block entities.

    @Override
    /** The strongest redstone signal reaching the block from its neighbours. */
    public int method_49804(class_2338 pos) {
        // Only each neighbour's own signal counts here. The game also takes, from a conducting
        // neighbour, the strongest direct signal that block receives.
        int best = 0;
        for (class_2350 direction : class_2350.values()) {
            best = Math.max(best, method_8320(pos.method_10093(direction)).method_26195(this, pos.method_10093(direction), direction));
        }
        return best;
    }

    public class_2818 method_8497(int x, int z) {
        return new class_2818(this, new class_1923(x, z));
    }

    public @Nullable class_2586 method_8321(class_2338 pos) {
        return store.blockEntities.get(pos.method_10063());
    }

    public void method_8438(class_2586 be) {
        class_2338 pos = be.method_11016();
        class_2680 state = method_8320(pos);
        if (!state.method_31709()) {
            return;
        }
        be.method_31662(this);
        be.method_10996();
        class_2586 old = store.blockEntities.put(pos.method_10063(), be);
        if (old != null && old != be) {
            old.method_11012();
        }
    }

    public void method_8544(class_2338 pos) {
        class_2586 be = store.blockEntities.remove(pos.method_10063());
        if (be != null) {
            be.method_11012();
        }
    }

    /** A block event: the block runs it; one it takes is recorded, as the server sends those to clients. */
    public void method_8427(class_2338 pos, class_2248 block, int type, int data) {
        if (method_8320(pos).method_27852(block) && method_8320(pos).triggerEvent(this, pos, type, data)) {
            events.add("block_event " + type + " " + data + " at " + pos);
        }
    }

    // Entities.

    @Override
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481()) {
            return false;
        }
        entity.setLevel(this);
        // An entity already held is kept once and the call still returns true, while the game's
        // server returns false for an entity whose UUID it already tracks.
        if (!store.entities.contains(entity)) {
            store.entities.add(entity);
        }
        return true;
    }

    public List<class_1297> entities() {
        return List.copyOf(store.entities);
    }

    public @Nullable class_1297 method_8469(int id) {
        for (class_1297 e : store.entities) {
            if (e.method_5628() == id) return e;
        }
        return null;
    }

    @Override
    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : store.entities) {
            if (e instanceof class_1657 p && !p.method_31481()) players.add(p);
        }
        return players;
    }

    @Override
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : List.copyOf(store.entities)) {
            if (type.isInstance(e) && !e.method_31481() && e.method_5829().method_994(box) && filter.test(type.cast(e))) {
                out.add(type.cast(e));
            }
        }
        return out;
    }

    // Time and weather.

    public long method_8510() {
        return store.gameTime;
    }

    public long method_8532() {
        return store.dayTime;
    }

    public boolean method_8530() {
        // Time alone decides day here, and a fixed time is read as well. The game's isDay is false
        // in fixed-time dimensions and follows sky darkening, which rain and thunder also raise.
        if (dimensionType.comp_641().isPresent()) {
            long fixed = dimensionType.comp_641().getAsLong() % 24000L;
            return fixed < 13000L || fixed >= 23000L;
        }
        long t = Math.floorMod(store.dayTime, 24000L);
        return t < 13000L || t >= 23000L;
    }

    public boolean method_8419() {
        return store.raining;
    }

    /** Whether nothing solid or liquid stands above pos. */
    public boolean method_8311(class_2338 pos) {
        for (int y = pos.method_10264() + 1; y <= store.maxY; y++) {
            class_2338 above = new class_2338(pos.method_10263(), y, pos.method_10260());
            class_2680 state = method_8320(above);
            if (!state.method_26215() && (state.method_51367() || !state.method_26227().method_15769())) {
                return false;
            }
        }
        return true;
    }

    public boolean method_8520(class_2338 pos) {
        // No biome check here; the game also needs the biome at pos to have rain, not snow or
        // none.
        return method_8419() && method_8311(pos);
    }

    public class_1267 method_8407() {
        return store.difficulty;
    }

    /** The y above the highest block that blocks motion (solid or liquid) in the column. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        // The heightmap type is ignored here, while the game reads the heightmap it names, and
        // each type counts different blocks.
        for (int y = store.maxY; y >= method_31607(); y--) {
            class_2680 state = method_8320(new class_2338(x, y, z));
            if (state.method_51367() || !state.method_26227().method_15769()) {
                return y + 1;
            }
        }
        return method_31607();
    }

    // Sound, particles, events: recorded, not played.

    @Override
    public void method_8396(@Nullable class_1657 player, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch) {
        events.add("sound " + sound.method_14833() + " at " + pos);
    }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch, boolean distanceDelay) {
        events.add("sound " + sound.method_14833() + " at " + class_2338.method_49637(x, y, z));
    }

    public void method_43128(@Nullable class_1657 player, double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch) {
        events.add("sound " + sound.method_14833() + " at " + class_2338.method_49637(x, y, z));
    }

    @Override
    public void method_8406(class_2394 particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void method_17452(class_2394 particle, boolean alwaysShow, double x, double y, double z, double dx, double dy, double dz) {
        method_8406(particle, x, y, z, dx, dy, dz);
    }

    /** An entity event: recorded, then handled by the entity as its clients would. */
    public void method_8421(class_1297 entity, byte status) {
        events.add("entity_event " + status + " of " + entity.method_5864());
        entity.method_5711(status);
    }

    public void method_8547(double x, double y, double z, double dx, double dy, double dz, java.util.List<class_9283> explosions) {
        events.add("fireworks " + explosions.size() + " at " + class_2338.method_49637(x, y, z));
    }

    @Override
    public void method_8444(@Nullable class_1657 player, int type, class_2338 pos, int data) {
        events.add("level_event " + type + " at " + pos);
    }

    @Override
    public void method_43276(class_6880<class_5712> event, class_2338 pos, class_5712.class_7397 emitter) {
        events.add("game_event " + event.method_40230().map(k -> k.method_29177().toString()).orElse("?") + " at " + pos);
    }

    @Override
    public void close() {
    }
}
