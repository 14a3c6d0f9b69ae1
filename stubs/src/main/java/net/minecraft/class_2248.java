// Stand-in for Minecraft's Block (class_2248): the state definition, the default state, the item
// link and the placement, break and fall hooks, plus the shared helpers blocks call.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class class_2248 extends class_4970 implements class_1935 {
    public static final MapCodec<class_2248> field_46280 = method_54094(class_2248::new);
    /** Every state's id: its place in the order blocks were made. */
    private static final Map<class_2680, Integer> STATE_IDS = new HashMap<>();

    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;
    @Nullable
    class_1792 item;
    @Nullable
    private String descriptionId;

    public class_2248(class_2251 properties) {
        super(properties);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.field_10647 = builder.method_11668(class_2248::method_9564, class_2680::new);
        synchronized (STATE_IDS) {
            for (class_2680 state : field_10647.method_11662()) {
                // Ids follow construction order and include blocks never registered, while the
                // game numbers states from the registered blocks.
                STATE_IDS.putIfAbsent(state, STATE_IDS.size());
            }
        }
        method_9590(field_10647.method_11664());
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return field_46280;
    }

    @Override
    protected class_2248 method_26160() {
        return this;
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    public class_2689<class_2248, class_2680> method_9595() {
        return field_10647;
    }

    public static int method_9507(@Nullable class_2680 state) {
        if (state == null) {
            return 0;
        }
        synchronized (STATE_IDS) {
            return STATE_IDS.getOrDefault(state, 0);
        }
    }

    /** A box in pixels (0..16). */
    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
        return class_259.method_1081(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    /** Whether the shape covers the whole cube (host helper). */
    public static boolean isFullCube(class_265 shape) {
        for (class_2350 face : class_2350.values()) {
            if (!class_259.coversFace(shape, face, 0.0, 1.0)) {
                return false;
            }
        }
        double volume = 0;
        for (class_238 b : shape.method_1090()) {
            volume += b.method_17939() * b.method_17940() * b.method_17941();
        }
        return volume >= 1.0 - 1.0E-7;
    }

    /** The top of the block below can carry a block that needs a full rim. */
    public static boolean method_16361(class_1922 level, class_2338 pos) {
        return class_259.coversFace(level.method_8320(pos).supportShape(level, pos), class_2350.field_11036, 0.0, 1.0, 2.0 / 16.0, 14.0 / 16.0);
    }

    /** The face of the block at pos covers the centre square (7..9 px). */
    public static boolean method_20044(class_4538 level, class_2338 pos, class_2350 face) {
        class_2680 state = level.method_8320(pos);
        return class_259.coversFace(state.supportShape(level, pos), face, 7.0 / 16.0, 9.0 / 16.0);
    }

    /** Sets the updated state, or destroys the block when the update turned it into air. */
    public static void method_30094(class_2680 oldState, class_2680 newState, class_1936 level, class_2338 pos, int flags, int recursionLeft) {
        if (newState != oldState) {
            if (newState.method_26215()) {
                if (!level.method_8608()) {
                    level.method_30093(pos, (flags & 32) == 0, null, recursionLeft);
                }
            } else {
                level.method_30092(pos, newState, flags & ~32, recursionLeft);
            }
        }
    }

    /** Drops what the block's loot table (data/<ns>/loot_table/blocks/<id>.json) gives for this state; without one, nothing. */
    public static void method_9497(class_2680 state, class_1937 level, class_2338 pos) {
        if (level instanceof class_3218 server) {
            class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
            class_5321<class_52> table = class_5321.method_29179(class_7924.field_50079, class_2960.method_60655(id.method_12836(), "blocks/" + id.method_12832()));
            // Only the state goes into the loot context, while the game also adds the origin and
            // an empty tool.
            class_8567 params = new class_8567.class_8568(server).method_51874(class_181.field_1224, state).method_51875(class_173.field_1172);
            // The game then runs the state's stacks-dropped hook, which is not called here.
            for (class_1799 stack : server.method_8503().method_58576().method_58295(table).method_51878(params)) {
                method_9577(level, pos, stack);
            }
        }
    }

    public static void method_9577(class_1937 level, class_2338 pos, class_1799 stack) {
        if (!level.method_8608() && !stack.method_7960()) {
            // Spawns at the exact centre with no pickup delay and no tile-drop game rule check,
            // unlike the game, which offsets the item at random.
            class_1542 entity = new class_1542(level, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack);
            level.method_8649(entity);
        }
    }

    public class_2680 method_9605(class_1750 context) {
        return method_9564();
    }

    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
    }

    /**
     * Only returns the state, while the game's version also spawns break particles and emits a
     * game event.
     */
    public class_2680 method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        return state;
    }

    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
    }

    public void method_9554(class_1937 level, class_2680 state, class_2338 pos, class_1297 entity, float fallDistance) {
        entity.method_5747(fallDistance, 1.0F, entity.method_48923().method_48827());
    }

    public class_1799 method_9574(class_4538 level, class_2338 pos, class_2680 state) {
        return new class_1799(this);
    }

    public class_2498 method_9573(class_2680 state) {
        return field_23155.soundType;
    }

    public String method_9539() {
        if (descriptionId == null) {
            class_2960 id = class_7923.field_41175.method_10221(this);
            // The game's key helper writes block.unregistered_sadface for an unregistered block.
            descriptionId = id == null ? "block.unregistered" : "block." + id.method_12836() + "." + id.method_12832().replace('/', '.');
        }
        return descriptionId;
    }

    public class_5250 method_9518() {
        return class_2561.method_43471(method_9539());
    }

    @Override
    public class_1792 method_8389() {
        return item == null ? class_1802.field_8162 : item;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "Block{" + (id == null ? getClass().getSimpleName() : id) + "}";
    }
}
