// Stand-in for Minecraft's ServerLevel (class_3218): runs each tick the scheduled and random block
// ticks, block entity tickers and entities of its level; a chunk is loaded each time one of its
// blocks is read or set, and generated (its flat layers laid) the first time.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

import standin.TickQueue;
import standin.WorldStore;

public class class_3218 extends class_1937 implements class_5281 {
    /** Random ticks per 16x16x16 section per tick, as the default game rule. */
    public static final int RANDOM_TICK_SPEED = 3;

    private final MinecraftServer server;
    private final TickQueue<class_2248> blockTicks;
    private final TickQueue<class_3611> fluidTicks;
    private final class_26 dataStorage;
    private final long seed;
    private final class_3215 chunkSource;
    private final class_3485 templates;
    private final class_5138 structures = new class_5138();
    private final class_4543 biomes = new class_4543();
    /** The chunks generated so far, as x << 32 | z. */
    private final Set<Long> generated = new HashSet<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> dimension, class_2874 type, long seed, class_2794 generator) {
        super(dimension, type, new WorldStore(), false, seed);
        this.server = server;
        this.seed = seed;
        this.blockTicks = new TickQueue<>(this::method_8510);
        this.fluidTicks = new TickQueue<>(this::method_8510);
        this.dataStorage = new class_26(server.method_30611());
        this.templates = new class_3485(server.method_34864());
        this.chunkSource = new class_3215(this, generator);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        generate(pos);
        return super.method_8320(pos);
    }

    @Override
    public boolean method_30092(class_2338 pos, class_2680 state, int flags, int recursionLeft) {
        generate(pos);
        return super.method_30092(pos, state, flags, recursionLeft);
    }

    /**
     * Loads the chunk of pos (the chunk cache keeps it a while) and lays the flat generator's layers,
     * from the bottom up, into it if it has not been generated yet.
     */
    private void generate(class_2338 pos) {
        long chunk = class_3215.key(pos.method_10263() >> 4, pos.method_10260() >> 4);
        chunkSource.accessed(chunk);
        if (!(chunkSource.method_12129() instanceof class_2897 flat) || flat.method_28545().method_14312().isEmpty()
                || !generated.add(chunk)) {
            return;
        }
        List<class_2680> layers = flat.method_28545().method_14312();
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).method_26215()) {
                continue;
            }
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    store.blocks.put(new class_2338((pos.method_10263() & ~15) + x, method_31607() + i, (pos.method_10260() & ~15) + z).method_10063(), layers.get(i));
                }
            }
            store.maxY = Math.max(store.maxY, method_31607() + i);
        }
    }

    public class_3215 method_14178() {
        return chunkSource;
    }

    public class_3485 method_14183() {
        return templates;
    }

    public class_5138 method_27056() {
        return structures;
    }

    public class_4543 method_22385() {
        return biomes;
    }

    public long method_8412() {
        return seed;
    }

    public int method_32891() {
        return method_31607() >> 4;
    }

    /** The level's spawn: the world spawn the host players start at. */
    public class_2338 method_43126() {
        return standin.Host.SPAWN;
    }

    public class_26 method_17983() {
        return dataStorage;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    @Override
    public class_6756<class_2248> method_8397() {
        return blockTicks;
    }

    @Override
    public class_6756<class_3611> method_8405() {
        return fluidTicks;
    }

    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : store.entities) {
            if (e instanceof class_3222 p && !p.method_31481()) players.add(p);
        }
        return players;
    }

    public @Nullable class_1297 method_14190(UUID uuid) {
        for (class_1297 e : store.entities) {
            if (e.method_5667().equals(uuid)) return e;
        }
        return null;
    }

    public class_269 method_14170() {
        return server.method_3845();
    }

    public Iterable<class_1297> method_27909() {
        return entities();
    }

    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Counts every player with nothing sent; the game sends to and counts only players within
        // 32 blocks.
        return method_18456().size();
    }

    /** One server tick of this level. */
    public void tick() {
        store.gameTime++;
        store.dayTime++;
        for (TickQueue.Scheduled<class_2248> t : blockTicks.due(store.gameTime)) {
            class_2680 state = method_8320(t.pos());
            if (state.method_27852(t.type())) {
                state.tick(this, t.pos(), field_9229);
            }
        }
        // Due fluid ticks are fetched but never run; the game ticks the fluid at each.
        fluidTicks.due(store.gameTime);
        randomTicks();
        tickBlockEntities();
        for (class_1297 entity : List.copyOf(store.entities)) {
            if (!entity.method_31481() && !entity.method_5765()) {
                entity.method_5773();
                tickPassengers(entity);
            }
        }
        store.entities.removeIf(class_1297::method_31481);
    }

    /** Passengers tick after their vehicle, which then seats them. */
    private static void tickPassengers(class_1297 vehicle) {
        for (class_1297 passenger : vehicle.method_5685()) {
            if (!passenger.method_31481() && passenger.method_5854() == vehicle) {
                passenger.method_5842();
                tickPassengers(passenger);
            }
        }
    }

    /** Each randomly ticking block has the chance a chunk section's random picks would give it. */
    private void randomTicks() {
        // Every stored block may tick, wherever it lies, and fluids never do; the game ticks only
        // chunks near players, fluids included.
        List<Map.Entry<Long, class_2680>> blocks = new ArrayList<>(store.blocks.entrySet());
        for (Map.Entry<Long, class_2680> e : blocks) {
            class_2680 state = e.getValue();
            if (state.isRandomlyTicking() && field_9229.method_43048(4096) < RANDOM_TICK_SPEED) {
                class_2338 pos = class_2338.method_10092(e.getKey());
                if (method_8320(pos) == state) {
                    state.randomTick(this, pos, field_9229);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void tickBlockEntities() {
        for (class_2586 be : List.copyOf(store.blockEntities.values())) {
            if (be.method_11015()) {
                continue;
            }
            class_2680 state = method_8320(be.method_11016());
            if (state.method_26204() instanceof class_2343 entityBlock) {
                class_5558<class_2586> ticker = (class_5558<class_2586>) entityBlock.method_31645(this, state, (class_2591<class_2586>) be.method_11017());
                if (ticker != null) {
                    ticker.tick(this, be.method_11016(), state, be);
                }
            }
        }
    }
}
