/*
 * Defines a ladder that stands on the block below, either a sturdy top face or another of itself,
 * instead of hanging on a wall. Its outline is a three-pixel panel on one edge chosen by facing.
 * Using the ladder's own item on its side extends the column to the first free block above.
 * Neighbour updates turn an unsupported ladder into air, and because support includes the ladder
 * below, removing one ladder brings down every ladder stacked above it.
 */
package teltero.cobblesafari.block.hyperspace;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2498;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

public class HyperspaceLadderBlock extends class_2383 {
    public static final MapCodec<HyperspaceLadderBlock> CODEC = method_54094(HyperspaceLadderBlock::new);

    /**
     * Each panel sits on the edge opposite its name: the NORTH panel fills z 13..16, which is the
     * south edge of the cell.
     */
    private static final class_265 EAST = class_2248.method_9541(0, 0, 0, 3, 16, 16);
    private static final class_265 WEST = class_2248.method_9541(13, 0, 0, 16, 16, 16);
    private static final class_265 SOUTH = class_2248.method_9541(0, 0, 0, 16, 16, 3);
    private static final class_265 NORTH = class_2248.method_9541(0, 0, 13, 16, 16, 16);

    /**
     * This caps how many existing ladders the extension scan climbs past. A column of 32 or more
     * above the clicked block gets nothing new.
     */
    private static final int MAX_EXTEND = 32;

    public HyperspaceLadderBlock(class_4970.class_2251 properties) {
        super(properties);
        this.method_9590(this.field_10647.method_11664().method_11657(field_11177, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Placement sets only horizontal facings, so in practice the default branch serves east.
        return switch (state.method_11654(field_11177)) {
            case field_11043 -> NORTH;
            case field_11035 -> SOUTH;
            case field_11039 -> WEST;
            default -> EAST;
        };
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        class_2338 below = pos.method_10074();
        // The first check passes on a sturdy upward face. Failing that, a ladder directly below
        // also gives support, which lets columns grow upward from one sturdy base.
        if (level.method_8320(below).method_26206(level, below, class_2350.field_11036)) {
            return true;
        }
        return level.method_8320(below).method_27852(this);
    }

    @Override
    @Nullable
    public class_2680 method_9605(class_1750 context) {
        class_4538 level = context.method_8045();
        class_2338 pos = context.method_8037();
        // Returning null refuses the placement, so an unsupported spot never gets a ladder.
        if (!this.method_9558(this.method_9564(), level, pos)) {
            return null;
        }
        class_2350 clicked = context.method_8038();
        // A click on a side face takes that face as the facing. A click on a top or bottom face
        // uses the opposite of the context's horizontal direction. For example, a player looking
        // north who clicks a top face gets a south-facing ladder, whose panel lies on the north
        // edge.
        if (clicked.method_10166().method_10179()) {
            return this.method_9564().method_11657(field_11177, clicked);
        }
        return this.method_9564().method_11657(field_11177, context.method_8042().method_10153());
    }

    // Using a ladder item on a ladder extends the column upward to the first free block.
    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        // Any item other than this block's own item falls back to the pass result that every other
        // non-acting exit also returns.
        if (!(stack.method_7909() instanceof class_1747 blockItem) || blockItem.method_7711() != this) {
            return class_9062.field_47731;
        }
        // Top and bottom face clicks are declined, so only clicks on a side face extend the
        // column.
        if (!hit.method_17780().method_10166().method_10179()) {
            return class_9062.field_47731;
        }
        class_2350 facing = state.method_11654(field_11177);
        // The scan walks up through existing ladders. For example, with three ladders above pos
        // and air next, i reaches 3, top is pos+3, and the new ladder goes at pos+4. A block that
        // is neither a ladder nor replaceable stops the scan with nothing placed.
        class_2338 top = pos;
        int i = 0;
        while (i < MAX_EXTEND) {
            class_2338 next = top.method_10084();
            class_2680 above = level.method_8320(next);
            if (above.method_27852(this)) {
                top = next;
                i++;
            } else if (above.method_45474()) {
                // Only the server changes the world. The client still returns a success result, so
                // both sides treat the click as handled.
                if (!level.method_8608()) {
                    // The new ladder copies the clicked ladder's facing, not the facing of the top
                    // ladder. Flag 3 updates neighbours and sends the change to clients.
                    level.method_8652(next,
                            this.method_9564().method_11657(field_11177, facing),
                            3);
                    class_2498 sound = this.method_9564().method_26231();
                    // The volume is the average of the sound's volume and 1, and the pitch is
                    // scaled by 0.8. A volume of 1.0 and pitch of 1.0 give 1.0 and 0.8.
                    level.method_8396(null, next, sound.method_10598(), class_3419.field_15245,
                            (sound.method_10597() + 1.0F) / 2.0F, sound.method_10599() * 0.8F);
                    // Creative-mode players keep the item. Everyone else loses one item per
                    // extension.
                    if (!player.method_31549().field_7477) {
                        stack.method_7934(1);
                    }
                }
                return class_9062.method_55644(level.method_8608());
            } else {
                break;
            }
        }
        return class_9062.field_47731;
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
                                     class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // Losing support becomes air. The next ladder up then gets its own update, finds air
        // below, and is removed the same way.
        if (!this.method_9558(state, level, pos)) {
            return class_2246.field_10124.method_9564();
        }
        return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(field_11177, rotation.method_10503(state.method_11654(field_11177)));
    }

    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_11657(field_11177, mirror.method_10343(state.method_11654(field_11177)));
    }
}
