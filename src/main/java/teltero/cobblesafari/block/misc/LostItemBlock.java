/*
 * Block for a lost item fixed to a floor, wall or ceiling. Placement picks face and facing from
 * the clicked side, and the support check and neighbour updates keep it attached or remove it. The
 * outline shape follows face, facing and the lowered flag. Using the block on the server either
 * sends a creative player the config payload built by the block entity or claims the loot, and
 * walking into a stepping skin also claims. The block entity does the claiming and keeps the
 * per-player record, so this class only routes players to it.
 */
package teltero.cobblesafari.block.misc;

import com.mojang.serialization.MapCodec;

import teltero.cobblesafari.block.base.LoweredSupport;
import teltero.cobblesafari.platform.Services;

import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2738;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_2754;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

/**
 * A lost item lying on the floor, on a wall or under a ceiling. Each player can claim its loot
 * once; the skin decides how it looks and whether stepping on it claims it. Its block entity holds
 * the loot configuration and who has claimed.
 */
public class LostItemBlock extends class_2237 {
    public static final MapCodec<LostItemBlock> CODEC = method_54094(LostItemBlock::new);

    public static final class_2754<class_2738> FACE = class_2741.field_12555;
    public static final class_2753 FACING = class_2383.field_11177;
    public static final class_2746 HAS_ITEM = class_2746.method_11825("has_item");
    public static final class_2754<LostItemSkin> SKIN = class_2754.method_11850("skin", LostItemSkin.class);
    /** Set on a floor item lying on a lowered support (a path about one pixel low). */
    public static final class_2746 LOWERED = class_2746.method_11825("lowered");

    /**
     * Boxes are in pixels, 0 to 16: each is 10 wide and 6 thick with a 3-pixel margin.
     * LOWERED_FLOOR is FLOOR moved down one pixel, so it reaches one pixel below the block's
     * bottom.
     */
    private static final class_265 FLOOR = class_2248.method_9541(3, 0, 3, 13, 6, 13);
    private static final class_265 LOWERED_FLOOR = class_2248.method_9541(3, -1, 3, 13, 5, 13);
    private static final class_265 CEILING = class_2248.method_9541(3, 10, 3, 13, 16, 13);
    /** On a wall, by facing (away from the wall). */
    private static final class_265 WALL_NORTH = class_2248.method_9541(3, 3, 10, 13, 13, 16);
    /**
     * Each wall box sits against the side opposite its facing: WALL_NORTH fills z 10 to 16 at the
     * south edge and WALL_SOUTH fills z 0 to 6 at the north edge, and the same holds in x for west
     * and east.
     */
    private static final class_265 WALL_SOUTH = class_2248.method_9541(3, 3, 0, 13, 13, 6);
    private static final class_265 WALL_WEST = class_2248.method_9541(10, 3, 3, 16, 13, 13);
    private static final class_265 WALL_EAST = class_2248.method_9541(0, 3, 3, 6, 13, 13);

    public LostItemBlock(class_4970.class_2251 properties) {
        super(properties);
        // Defaults are floor, north, item present, RUBBLES and not lowered; placement then
        // overwrites face, facing and lowered.
        method_9590(this.field_10647.method_11664()
                .method_11657(FACE, class_2738.field_12475)
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(HAS_ITEM, true)
                .method_11657(SKIN, LostItemSkin.RUBBLES)
                .method_11657(LOWERED, false));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Every property that the default state and the other methods read or set must be listed
        // here.
        builder.method_11667(FACE, FACING, HAS_ITEM, SKIN, LOWERED);
    }

    /** Puts a new skin on the lost item at pos, keeping the rest of its state. */
    public static void applySkin(class_1937 level, class_2338 pos, LostItemSkin skin) {
        // The SKIN check passes over blocks that are not lost items. When the skin is unchanged
        // nothing is written, so no block update is sent.
        class_2680 state = level.method_8320(pos);
        if (state.method_28498(SKIN) && state.method_11654(SKIN) != skin) {
            level.method_8652(pos, state.method_11657(SKIN, skin), 3);
        }
    }

    /** The direction from the block it lies on towards the item. */
    private static class_2350 attachedTowards(class_2680 state) {
        // Floor items point up from their support, ceiling items point down, and wall items point
        // along their facing, away from the wall; the support check steps the opposite way to find
        // the supporting block.
        return switch (state.method_11654(FACE)) {
            case field_12475 -> class_2350.field_11036;
            case field_12473 -> class_2350.field_11033;
            case field_12471 -> state.method_11654(FACING);
        };
    }

    @Override
    public @Nullable class_2680 method_9605(class_1750 context) {
        // Clicking a top face gives a floor item, clicking a bottom face gives a ceiling item, and
        // clicking any side gives a wall item facing out of that side. Floor and ceiling items
        // keep the opposite of the context's direction as their facing.
        class_2350 clicked = context.method_8038();
        class_2680 state = method_9564().method_11657(FACING, context.method_8042().method_10153());
        if (clicked == class_2350.field_11036) {
            state = state.method_11657(FACE, class_2738.field_12475);
        } else if (clicked == class_2350.field_11033) {
            state = state.method_11657(FACE, class_2738.field_12473);
        } else {
            state = state.method_11657(FACE, class_2738.field_12471).method_11657(FACING, clicked);
        }
        // Lowered must be settled before the support check, because a floor item on a lowered
        // support passes that check only with the flag set. Returning null cancels placement when
        // nothing holds the item.
        state = withLowered(state, context.method_8045(), context.method_8037());
        return method_9558(state, context.method_8045(), context.method_8037()) ? state : null;
    }

    /**
     * Only floor items can be lowered. The flag follows LoweredSupport applied to the block
     * directly below, and it is recomputed on placement and on every neighbour update.
     */
    private static class_2680 withLowered(class_2680 state, class_1922 level, class_2338 pos) {
        class_2338 below = pos.method_10074();
        return state.method_11657(LOWERED, state.method_11654(FACE) == class_2738.field_12475
                && LoweredSupport.test(level.method_8320(below), level, below));
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        // The support is one step back from attachedTowards, tested on its face toward the item: a
        // north-facing wall item at (0,0,0) checks the north face of (0,0,1). If that fails, a
        // lowered item is still held by a lowered support.
        class_2350 towards = attachedTowards(state);
        class_2338 support = pos.method_10093(towards.method_10153());
        class_2680 supportState = level.method_8320(support);
        return supportState.method_26206(level, support, towards)
                || (state.method_11654(LOWERED) && LoweredSupport.test(supportState, level, support));
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // Any neighbour change, not only a change to the support, recomputes lowered and reruns
        // the support check. An item that fails the check is replaced with the default state of
        // class_2246.field_10124.
        class_2680 updated = withLowered(state, level, pos);
        return method_9558(updated, level, pos) ? updated : class_2246.field_10124.method_9564();
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Floor boxes depend on lowered and wall boxes depend on facing. Any facing that is not
        // listed falls to the default branch and gets WALL_EAST.
        return switch (state.method_11654(FACE)) {
            case field_12475 -> state.method_11654(LOWERED) ? LOWERED_FLOOR : FLOOR;
            case field_12473 -> CEILING;
            case field_12471 -> switch (state.method_11654(FACING)) {
                case field_11043 -> WALL_NORTH;
                case field_11035 -> WALL_SOUTH;
                case field_11039 -> WALL_WEST;
                default -> WALL_EAST;
            };
        };
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return class_259.method_1073();
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // Without a LostItemBlockEntity at pos the call passes, and nothing is sent or claimed.
        if (!(level.method_8321(pos) instanceof LostItemBlockEntity be)) {
            return class_1269.field_5811;
        }
        // A creative player edits the item instead of claiming it.
        if (!level.method_8608() && player instanceof class_3222 serverPlayer) {
            if (player.method_7337()) {
                Services.PLATFORM.sendPayloadToPlayer(serverPlayer, be.createOpenPayload());
            } else {
                be.claim(serverPlayer);
            }
        }
        // The result depends only on which side is running, so the client reports the use the same
        // way even though only the server acts.
        return class_1269.method_29236(level.method_8608());
    }

    /** A skin claimed by stepping gives its loot to a player who walks into it. */
    @Override
    protected void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) {
        // This runs again for as long as a player stays inside the block. The hasClaimed test
        // keeps claim from repeating its already-claimed message every time. Skins that are not
        // claimed by stepping, and entities that are not server players, never claim here.
        if (!level.method_8608() && state.method_11654(SKIN).claimedByStepping() && entity instanceof class_3222 player
                && level.method_8321(pos) instanceof LostItemBlockEntity be && !be.hasClaimed(player.method_5667())) {
            be.claim(player);
        }
    }

    @Override
    public @Nullable class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new LostItemBlockEntity(pos, state);
    }
}
