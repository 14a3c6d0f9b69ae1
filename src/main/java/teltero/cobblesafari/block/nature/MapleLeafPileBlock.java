/*
 * Implements a stackable leaf-litter block whose LAYERS property sets its height in two-pixel
 * steps, shared by its outline and side shapes. Layers are added by using the pile item on an
 * existing pile, by bone meal, or through accumulateAt, which the maple leaves call when shedding.
 * Rain removes layers one at a time on random ticks. Entities moving through deep piles are slowed
 * sideways and, on the client, kick up particles from the supplier given at construction. The pile
 * needs a sturdy top face below it and turns into air when that support is gone.
 */
package teltero.cobblesafari.block.nature;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.class_10;
import net.minecraft.class_1297;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2256;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2758;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

public class MapleLeafPileBlock extends class_2248 implements class_2256 {
    public static final class_2758 LAYERS = class_2741.field_12536;
    public static final int MAX_LAYERS = 8;

    private static final float RANDOM_TICKS_PER_DAY = 17.578125F;
    public static final float LITTER_CHANCE = 0.5688889F;
    private static final float RAIN_DECAY_CHANCE = 0.5688889F;
    /**
     * Piles of this many layers or fewer do not slow entities.
     */
    private static final int FREE_WALK_LAYERS = 2;
    private static final int FALL_SOFTEN_FLOOR = 4;
    private static final float PER_LAYER_STEP = 0.05F;

    /**
     * Multiplier that drops by PER_LAYER_STEP for each layer above FALL_SOFTEN_FLOOR: 1.0 for 1 to
     * 4 layers, 0.95 for 5 and 0.8 for 8.
     */
    public static float fallSofteningFactor(int layers) {
        return 1.0F - PER_LAYER_STEP * Math.max(0, layers - FALL_SOFTEN_FLOOR);
    }
    /**
     * Boxes indexed directly by layer count. Index 0 is a zero-height box, so every value from 0
     * to MAX_LAYERS is a valid index.
     */
    private static final class_265[] SHAPE_BY_LAYER = buildShapes();

    /**
     * get() is called each time walk particles spawn, so the particle type need not be resolved
     * when the block is constructed.
     */
    private final Supplier<class_2400> particle;

    public MapleLeafPileBlock(class_4970.class_2251 properties, Supplier<class_2400> particle) {
        super(properties);
        this.particle = particle;
        // New piles default to one layer; placement and accumulateAt both place this default
        // state.
        method_9590(field_10647.method_11664().method_11657(LAYERS, 1));
    }

    private static class_265[] buildShapes() {
        class_265[] shapes = new class_265[MAX_LAYERS + 1];
        for (int layers = 0; layers <= MAX_LAYERS; layers++) {
            // Height is layers * 2 pixels, so 4 layers give a half-block box and 8 layers a full
            // block.
            shapes[layers] = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, layers * 2.0, 16.0);
        }
        return shapes;
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        // The codec rebuilds the block with this instance's particle supplier, which the
        // properties alone cannot carry.
        return method_54094(props -> new MapleLeafPileBlock(props, particle));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(LAYERS);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // The outline always follows the current layer count; method_25959 below uses the same
        // box.
        return SHAPE_BY_LAYER[state.method_11654(LAYERS)];
    }

    @Override
    protected class_265 method_25959(class_2680 state, class_1922 level, class_2338 pos) {
        return SHAPE_BY_LAYER[state.method_11654(LAYERS)];
    }

    @Override
    protected boolean method_9526(class_2680 state) {
        return true;
    }

    @Override
    protected boolean method_9516(class_2680 state, class_10 type) {
        // Counts as passable only for land pathfinding; every other navigation type treats it as
        // blocked.
        return type == class_10.field_50;
    }

    @Override
    protected boolean method_9616(class_2680 state, class_1750 context) {
        // With the pile's own item in hand and room to grow, a click aimed at this pile stacks
        // only on its top face, and placement from a neighbouring block always stacks. Example:
        // using the item on the side of a 3-layer pile is refused, while using it on the top gives
        // 4 layers. Otherwise only a one-layer pile can be replaced, and then by any block.
        int layers = state.method_11654(LAYERS);
        if (context.method_8041().method_31574(method_8389()) && layers < MAX_LAYERS) {
            return !context.method_7717() || context.method_8038() == class_2350.field_11036;
        }
        return layers == 1;
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2680 existing = context.method_8045().method_8320(context.method_8037());
        if (existing.method_27852(this)) {
            // Stacking into an existing pile adds one layer, capped at MAX_LAYERS; any other spot
            // gets the default one-layer state.
            return existing.method_11657(LAYERS, Math.min(MAX_LAYERS, existing.method_11654(LAYERS) + 1));
        }
        return super.method_9605(context);
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        class_2338 below = pos.method_10074();
        // The block directly below must present a sturdy upward face.
        return level.method_8320(below).method_26206(level, below, class_2350.field_11036);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
                                     class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // When support is lost, the pile becomes air instead of keeping its state.
        return method_9558(state, level, pos)
                ? super.method_9559(state, direction, neighborState, level, pos, neighborPos)
                : class_2246.field_10124.method_9564();
    }

    @Override
    protected void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) {
        int layers = state.method_11654(LAYERS);
        // Deeper piles slow horizontal movement
        if (layers > FREE_WALK_LAYERS) {
            // The factor shrinks by PER_LAYER_STEP for each layer above FREE_WALK_LAYERS: 3 layers
            // give 0.95 and 8 layers give 0.7. Vertical motion is kept as it is.
            double factor = 1.0 - PER_LAYER_STEP * (layers - FREE_WALK_LAYERS);
            class_243 motion = entity.method_18798();
            entity.method_18800(motion.field_1352 * factor, motion.field_1351, motion.field_1350 * factor);
        }
        // The slowdown runs on both sides; particles are spawned only where the level is
        // client-side.
        if (level.field_9236) {
            spawnWalkParticles(level, pos, entity, layers);
        }
    }

    private void spawnWalkParticles(class_1937 level, class_2338 pos, class_1297 entity, int layers) {
        // Sideways distance since the entity's previous recorded position, as the sum of the X and
        // Z changes. An entity standing still stays below 0.01 and makes no particles.
        double moved = Math.abs(entity.method_23317() - entity.field_6038) + Math.abs(entity.method_23321() - entity.field_5989);
        if (moved < 0.01) {
            return;
        }
        class_5819 random = level.field_9229;
        for (int i = 0; i < 2; i++) {
            // Two particles per call, at random X and Z within the block and at the pile's top
            // surface (layers * 2 / 16 of a block up), drifting slightly sideways and upward.
            level.method_8406(particle.get(),
                    pos.method_10263() + random.method_43058(),
                    pos.method_10264() + layers * 2.0 / 16.0,
                    pos.method_10260() + random.method_43058(),
                    (random.method_43058() - 0.5) * 0.08,
                    0.03,
                    (random.method_43058() - 0.5) * 0.08);
        }
    }

    @Override
    protected void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        // Rain wears the pile down one layer at a time
        if (!level.method_8520(pos.method_10084()) || random.method_43057() >= RAIN_DECAY_CHANCE) {
            return;
        }
        int layers = state.method_11654(LAYERS);
        // Rain never removes the last layer, so a one-layer pile stays.
        if (layers > 1) {
            level.method_8652(pos, state.method_11657(LAYERS, layers - 1), 3);
        }
    }

    @Override
    public boolean method_9651(class_4538 level, class_2338 pos, class_2680 state) {
        // Bone meal is always accepted, even at full height, where method_9652 drops an item
        // instead of growing the pile.
        return true;
    }

    @Override
    public boolean method_9650(class_1937 level, class_5819 random, class_2338 pos, class_2680 state) {
        // Below full height, bone meal always succeeds; at MAX_LAYERS it succeeds half the time.
        return state.method_11654(LAYERS) < MAX_LAYERS || random.method_43057() < 0.5F;
    }

    @Override
    public void method_9652(class_3218 level, class_5819 random, class_2338 pos, class_2680 state) {
        int layers = state.method_11654(LAYERS);
        if (layers < MAX_LAYERS) {
            level.method_8652(pos, state.method_11657(LAYERS, layers + 1), 3);
        } else {
            // A full pile sheds one pile item at its position instead of growing past MAX_LAYERS.
            class_2248.method_9577(level, pos, new class_1799(this));
        }
    }

    @Override
    public class_2256.class_9077 method_55770() {
        return class_2256.class_9077.field_47835;
    }

    /**
     * Adds one layer at pos but refuses once the pile reaches cap, which may be below MAX_LAYERS.
     * Returns true only when the world changed. Example with cap 3: a 2-layer pile becomes 3 and
     * returns true, while a 3-layer pile returns false.
     */
    public boolean accumulateAt(class_1936 level, class_2338 pos, int cap) {
        class_2680 existing = level.method_8320(pos);
        if (existing.method_27852(this)) {
            int layers = existing.method_11654(LAYERS);
            if (layers >= cap) {
                return false;
            }
            level.method_8652(pos, existing.method_11657(LAYERS, layers + 1), 3);
            return true;
        }
        // A replaceable spot with a sturdy floor gets a fresh one-layer pile; anything else is
        // left alone.
        if (existing.method_45474() && method_9558(method_9564(), level, pos)) {
            level.method_8652(pos, method_9564(), 3);
            return true;
        }
        return false;
    }
}
