package teltero.cobblesafari.block.csboss;

import com.mojang.serialization.MapCodec;

import teltero.cobblesafari.block.base.ApparentState;
import teltero.cobblesafari.block.base.ApparentStateBlock;
import teltero.cobblesafari.block.base.NeighborDerivedBlock;
import teltero.cobblesafari.init.ModBlockEntities;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.platform.Services;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3727;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_7923;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

/** Block that takes on the shape of a configured target block and switches between solid and passable with the battle state. */
public class CsBossMimicBlock extends class_2237 implements BattleReactiveBlock, ApparentStateBlock {

    /** Set while a battle is active. */
    public static final class_2746 ACTIVE = class_2746.method_11825("active");
    /** Inverts which battle phase is solid. */
    public static final class_2746 REVERSE = class_2746.method_11825("reverse");
    /** Keeps the block solid regardless of the battle state. */
    public static final class_2746 SWAP = class_2746.method_11825("swap");

    public static final MapCodec<CsBossMimicBlock> CODEC = method_54094(CsBossMimicBlock::new);

    private static final class_265 FULL =
            class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 16.0, 16.0);

    /**
     * Passed as the last argument of the reciprocal neighbour update in tellNeighbour, capping how
     * far that chain of updates may run.
     */
    private static final int RECIPROCAL_BUDGET = 512;

    public CsBossMimicBlock(class_4970.class_2251 properties) {
        super(properties);
        // All flags false gives HIDE_IN_BATTLE, so a newly placed mimic is solid outside battle.
        this.method_9590(this.field_10647.method_11664()
                .method_11657(ACTIVE, false)
                .method_11657(REVERSE, false)
                .method_11657(SWAP, false));
    }

    /** The three behaviours, decoded from the blockstate flags. */
    public enum Mode {
        /** Solid outside battle, passable during battle. */
        HIDE_IN_BATTLE,
        /** Passable outside battle, solid during battle. */
        SHOW_IN_BATTLE,
        /** Always solid. */
        SWAP;

        public static Mode of(class_2680 state) {
            // SWAP wins over REVERSE, so a state with both set still counts as always solid.
            if (state.method_11654(CsBossMimicBlock.SWAP)) {
                return SWAP;
            }
            return state.method_11654(REVERSE) ? SHOW_IN_BATTLE : HIDE_IN_BATTLE;
        }

        public class_2680 apply(class_2680 state) {
            // Both flags are written so that of(apply(s)) returns this mode. ACTIVE is left
            // untouched.
            return state.method_11657(CsBossMimicBlock.SWAP, this == SWAP)
                    .method_11657(REVERSE, this == SHOW_IN_BATTLE);
        }

        public static Mode byIndex(int index) {
            Mode[] all = Mode.values();
            // floorMod wraps any index: -1 gives SWAP, 3 gives HIDE_IN_BATTLE.
            return all[Math.floorMod(index, all.length)];
        }
    }

    /** Whether this state is solid: SWAP is set, or ACTIVE matches REVERSE. */
    public static boolean isSolid(class_2680 state) {
        // With REVERSE false the block is solid only while not ACTIVE. With REVERSE true it is
        // solid only while ACTIVE.
        return state.method_11654(SWAP) || state.method_11654(ACTIVE) == state.method_11654(REVERSE);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(ACTIVE, REVERSE, SWAP);
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new CsBossMimicBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // Only the server ticks the block entity. Clients get no ticker.
        if (level.method_8608()) {
            return null;
        }
        return method_31618(type, ModBlockEntities.CSBOSS_MIMIC,
                (tickLevel, tickPos, tickState, tickEntity) ->
                        CsBossMimicBlockEntity.serverTick(tickLevel, tickPos, tickState, tickEntity));
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11455;
    }

    /** The block for the given id, or distortion stone bricks when it's missing, blank, unknown or a mimic. */
    public static class_2248 targetBlock(String id) {
        if (id != null && !id.isBlank()) {
            // A malformed id makes the parse return null and falls through to the default bricks.
            class_2960 loc = class_2960.method_12829(id.trim());
            if (loc != null) {
                class_2248 block = class_7923.field_41175.method_17966(loc).orElse(null);
                // A mimic target is refused, so a mimic never resolves to another mimic.
                if (block != null && !(block instanceof CsBossMimicBlock)) {
                    return block;
                }
            }
        }
        return ModBlocks.DISTORTION_STONE_BRICKS;
    }

    /**
     * The state displayed at {@code pos}: neighbour-derived targets supply it themselves,
     * anything else walks its shape updates against the surrounding blocks.
     */
    public static class_2680 resolve(String id, class_1936 level, class_2338 pos) {
        class_2248 target = targetBlock(id);
        return target instanceof NeighborDerivedBlock derived
                ? derived.apparentStateAt(level, pos)
                : walkShape(target, level, pos);
    }

    /**
     * Apply the target's shape updates against the apparent neighbours, falling back to
     * the default state as soon as an update turns it into another block.
     */
    private static class_2680 walkShape(class_2248 target, class_1936 level, class_2338 pos) {
        class_2680 state = target.method_9564();
        class_2338.class_2339 neighborPos = new class_2338.class_2339();
        for (class_2350 direction : field_23157) {
            neighborPos.method_25505(pos, direction);
            // Neighbours are read through ApparentState, so a solid mimic next door counts as the
            // block it shows.
            class_2680 updated = state.method_26191(
                    direction, ApparentState.at(level, neighborPos), level, pos, neighborPos);
            // If an update turns the state into another block, such as one that can't survive
            // here, the plain default state is shown instead of that replacement.
            if (!updated.method_27852(target)) {
                return target.method_9564();
            }
            state = updated;
        }
        return state;
    }

    /**
     * Whether a state's block reads the apparent states of its neighbours itself.
     */
    private static boolean readsApparentState(class_2680 state) {
        class_2248 block = state.method_26204();
        return block instanceof NeighborDerivedBlock || block instanceof ApparentStateBlock;
    }

    /** The mimicked state while solid, otherwise null. */
    @Override
    @Nullable
    public class_2680 apparentState(class_2680 self, class_1922 level, class_2338 pos) {
        // A passable mimic, or one without its block entity, shows nothing of the target.
        if (!isSolid(self) || !(level.method_8321(pos) instanceof CsBossMimicBlockEntity be)) {
            return null;
        }
        class_2680 resolved = be.getResolvedMimicState();
        // Until a resolved state is stored, the target's default state stands in.
        return resolved != null ? resolved : targetBlock(be.getTargetId(self)).method_9564();
    }

    /** Re-resolve the mimicked state and, when it changed or when forced, sync it and update the neighbours' shapes. */
    public static void refresh(class_1936 level, class_2338 pos, class_2680 state, boolean force) {
        // Resolution and syncing happen only on the server.
        if (!(level instanceof class_3218)
                || !(level.method_8321(pos) instanceof CsBossMimicBlockEntity be)) {
            return;
        }
        class_2680 resolved = resolve(be.getTargetId(state), level, pos);
        boolean changed = be.setResolvedMimicState(resolved);
        // Skipping unchanged results matters because the neighbour updates below call back into
        // method_9559 and refresh again. Without this check the two would keep triggering each
        // other.
        if (!changed && !force) {
            return;
        }
        be.syncToClients();
        // While solid, neighbours see the mimicked state. While passable, they see the mimic
        // itself.
        broadcastState(state, resolved).method_30101(level, pos, 3);
    }

    /** The state neighbours are updated with: the mimicked one while solid, our own otherwise. */
    private static class_2680 broadcastState(class_2680 state, class_2680 resolved) {
        return isSolid(state) ? resolved : state;
    }

    /**
     * Pass the mimicked state to the changed neighbour as a shape update. Only while we
     * are solid, and only to neighbours that don't read apparent states themselves.
     */
    private static void tellNeighbour(class_1936 level, class_2338 pos, class_2680 state,
                                      class_2350 direction, class_2338 neighborPos) {
        // Neighbours that read apparent states get the mimicked state on their own, so only the
        // others are told.
        if (!(level instanceof class_3218 serverLevel)
                || !isSolid(state)
                || readsApparentState(level.method_8320(neighborPos))
                || !(level.method_8321(pos) instanceof CsBossMimicBlockEntity be)) {
            return;
        }
        class_2680 resolved = be.getResolvedMimicState();
        if (resolved == null) {
            return;
        }
        // The direction is flipped because, seen from the neighbour, this block lies on the
        // opposite side.
        serverLevel.method_42308(direction.method_10153(), resolved, neighborPos,
                pos, 3, RECIPROCAL_BUDGET);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
                                     class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // Refresh runs first so tellNeighbour passes on the freshly resolved state.
        refresh(level, pos, state, false);
        tellNeighbour(level, pos, state, direction, neighborPos);
        return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }

    /** The state during battle: ACTIVE set. */
    @Override
    public class_2680 battleState(class_2680 state) {
        return state.method_11657(ACTIVE, true);
    }

    /** Toggle ACTIVE and refresh the mimicked state. */
    @Override
    public void setBattleState(class_3218 level, class_2338 pos, class_2680 state, boolean inBattle) {
        // Nothing happens when ACTIVE already matches, so repeated calls set no block and send no
        // sync.
        if (state.method_11654(ACTIVE) == inBattle) {
            return;
        }
        class_2680 next = state.method_11657(ACTIVE, inBattle);
        level.method_8652(pos, next, 3);
        // Forced, because the resolved state may be unchanged while solidity flipped, and
        // neighbours still need the new broadcast state.
        refresh(level, pos, next, true);
    }

    private static class_265 delegateShape(class_1922 level, class_2338 pos,
                                           class_3726 context, boolean collision) {
        if (!(level.method_8321(pos) instanceof CsBossMimicBlockEntity be)) {
            return FULL;
        }
        class_2680 resolved = be.getResolvedMimicState();
        // Air, a missing state or a state with a block entity falls back to a full cube instead of
        // taking on the target's shape.
        if (resolved == null || resolved.method_26215() || resolved.method_31709()) {
            return FULL;
        }
        return collision
                ? resolved.method_26194(level, pos, context)
                : resolved.method_26172(level, pos, context);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        if (!isSolid(state)) {
            // Hidden: only creative players can target it.
            if (context instanceof class_3727 ec
                    && ec.method_32480() instanceof class_1657 player && player.method_7337()) {
                return FULL;
            }
            return class_259.method_1073();
        }
        class_265 shape = delegateShape(level, pos, context, false);
        // An empty delegated outline is widened to a full cube so the solid block can still be
        // targeted.
        return shape.method_1110() ? FULL : shape;
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Passable states have no collision for anyone, creative players included.
        return isSolid(state) ? delegateShape(level, pos, context, true) : class_259.method_1073();
    }

    @Override
    protected boolean method_9579(class_2680 state, class_1922 level, class_2338 pos) {
        // True only while passable.
        return !isSolid(state);
    }

    @Override
    protected int method_9505(class_2680 state, class_1922 level, class_2338 pos) {
        return isSolid(state) ? 1 : 0;
    }

    /** Creative players set the mimicked block by using a block item on it. */
    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        if (level.method_8608()) {
            // The change is made on the server and reaches clients through refresh.
            return class_9062.field_47728;
        }
        if (!(player instanceof class_3222 sp) || !sp.method_7337()
                || !(stack.method_7909() instanceof class_1747 blockItem)
                || !(level.method_8321(pos) instanceof CsBossMimicBlockEntity be)) {
            // Anyone but a creative player holding a block item falls through to normal handling.
            return class_9062.field_47731;
        }
        class_2960 id = class_7923.field_41175.method_10221(blockItem.method_7711());
        be.setMimicBlockId(id.toString());
        // Forced so the block entity syncs and neighbours update even when the new target resolves
        // to the same state.
        refresh(level, pos, state, true);
        return class_9062.field_47729;
    }

    /** Creative players who aren't sneaking open the configuration screen. */
    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player, class_3965 hit) {
        if (level.method_8608()) {
            return class_1269.field_5812;
        }
        if (!(player instanceof class_3222 sp)
                || !(level.method_8321(pos) instanceof CsBossMimicBlockEntity be)) {
            return class_1269.field_5811;
        }
        // Sneaking creative players fall through instead of opening the screen.
        if (!sp.method_7337() || sp.method_5715()) {
            return class_1269.field_5811;
        }
        Services.PLATFORM.sendPayloadToPlayer(sp, be.createOpenPayload());
        return class_1269.field_21466;
    }
}
