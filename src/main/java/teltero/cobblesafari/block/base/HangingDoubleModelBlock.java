/*
 * A two-block-tall model block that either stands on a floor or hangs from a ceiling, storing
 * facing, HANGING and the lower or upper half in its state. Placement picks the layout from the
 * clicked face and fixes the half at the clicked position, and the placement callback then writes
 * the partner half. Shape lookup reads HANGING and half, and one support test ties each half
 * either to its surface or to its partner. Breaking a half removes the partner, and a neighbour
 * update that fails the support test turns a half into air.
 */
package teltero.cobblesafari.block.base;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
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
import net.minecraft.class_2464;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2756;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

public abstract class HangingDoubleModelBlock extends class_2383 {

    public static final class_2746 HANGING = class_2741.field_16561;
    private final class_265 floorLower;
    private final class_265 floorUpper;
    private final class_265 ceilingLower;
    private final class_265 ceilingUpper;

    protected HangingDoubleModelBlock(class_4970.class_2251 properties,
                                   class_265 floorLower, class_265 floorUpper,
                                   class_265 ceilingLower, class_265 ceilingUpper) {
        super(properties);
        this.floorLower = floorLower;
        this.floorUpper = floorUpper;
        this.ceilingLower = ceilingLower;
        this.ceilingUpper = ceilingUpper;
        // The default is a north-facing, floor-standing lower half, the state a plain floor
        // placement starts from.
        this.method_9590(this.field_10647.method_11664()
                .method_11657(field_11177, class_2350.field_11043)
                .method_11657(HANGING, false)
                .method_11657(class_2741.field_12533, class_2756.field_12607));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177, HANGING, class_2741.field_12533);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2350 clickedFace = context.method_8038();
        // Clicking the underside of a block means hanging. The clicked position becomes the upper
        // half and the lower half goes one block below, so that spot must exist and be
        // replaceable.
        boolean hanging = clickedFace == class_2350.field_11033;
        class_2338 pos = context.method_8037();
        if (hanging) {
            // With the world's bottom limit at B, a click at y = B is refused, because the lower
            // half would sit at B - 1.
            if (pos.method_10264() <= context.method_8045().method_31607()) return null;
            if (!context.method_8045().method_8320(pos.method_10074()).method_26166(context)) return null;
            // Uses the opposite of the player's horizontal facing, so the model faces the player.
            return this.method_9564()
                    .method_11657(field_11177, context.method_8042().method_10153())
                    .method_11657(HANGING, true)
                    .method_11657(class_2741.field_12533, class_2756.field_12609);
        } else {
            // Floor placement keeps the clicked position as the lower half and needs the block
            // above. With the top limit at T, y = T - 1 and higher are refused.
            if (pos.method_10264() >= context.method_8045().method_31600() - 1) return null;
            if (!context.method_8045().method_8320(pos.method_10084()).method_26166(context)) return null;
            return this.method_9564()
                    .method_11657(field_11177, context.method_8042().method_10153())
                    .method_11657(HANGING, false)
                    .method_11657(class_2741.field_12533, class_2756.field_12607);
        }
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state,
                                 class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        class_2756 half = state.method_11654(class_2741.field_12533);
        boolean hanging = Boolean.TRUE.equals(state.method_11654(HANGING));

        // Only the half chosen at placement writes its partner. A floor lower half adds an upper
        // half above, and a hanging upper half adds a lower half below; the other combinations
        // write nothing. Flag 3 notifies neighbours and clients.
        if (half == class_2756.field_12607 && !hanging) {
            class_2338 upperPos = pos.method_10084();
            level.method_8652(upperPos,
                    state.method_11657(class_2741.field_12533, class_2756.field_12609), 3);
        } else if (half == class_2756.field_12609 && hanging) {
            class_2338 lowerPos = pos.method_10074();
            level.method_8652(lowerPos,
                    state.method_11657(class_2741.field_12533, class_2756.field_12607), 3);
        }
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos,
                                          class_3726 context) {
        boolean hanging = Boolean.TRUE.equals(state.method_11654(HANGING));
        class_2756 half = state.method_11654(class_2741.field_12533);
        if (hanging) {
            // In the hanging layout the upper half is the one attached to the ceiling, so it takes
            // ceilingUpper.
            return (half == class_2756.field_12609) ? ceilingUpper : ceilingLower;
        }
        return (half == class_2756.field_12607) ? floorLower : floorUpper;
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        boolean hanging = Boolean.TRUE.equals(state.method_11654(HANGING));
        class_2756 half = state.method_11654(class_2741.field_12533);
        // Each half has one requirement. A floor lower half needs a full solid top face below, and
        // a hanging upper half needs a full solid bottom face above. Each remaining half needs
        // this same block, holding the opposite half, on its attached side.
        if (!hanging && half == class_2756.field_12607) {
            return level.method_8320(pos.method_10074())
                    .method_26206(level, pos.method_10074(), class_2350.field_11036);
        } else if (!hanging && half == class_2756.field_12609) {
            class_2680 below = level.method_8320(pos.method_10074());
            return below.method_27852(this) && below.method_11654(class_2741.field_12533) == class_2756.field_12607;
        } else if (hanging && half == class_2756.field_12609) {
            return level.method_8320(pos.method_10084())
                    .method_26206(level, pos.method_10084(), class_2350.field_11033);
        } else if (hanging && half == class_2756.field_12607) {
            class_2680 above = level.method_8320(pos.method_10084());
            return above.method_27852(this) && above.method_11654(class_2741.field_12533) == class_2756.field_12609;
        }
        return true;
    }

    @Override
    public class_2680 method_9576(class_1937 level, class_2338 pos, class_2680 state,
                                            class_1657 player) {
        class_2756 half = state.method_11654(class_2741.field_12533);
        // Lower sits below upper in both layouts, so the partner is found from half alone, without
        // reading HANGING.
        class_2338 otherPos = (half == class_2756.field_12607) ? pos.method_10084() : pos.method_10074();
        class_2680 otherState = level.method_8320(otherPos);
        // The partner spot is cleared only while it still holds this block, so an unrelated block
        // there is left alone.
        if (otherState.method_27852(this)) {
            level.method_8652(otherPos, class_2246.field_10124.method_9564(), 3);
        }
        return super.method_9576(level, pos, state, player);
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction,
                                               class_2680 neighborState, class_1936 level,
                                               class_2338 pos, class_2338 neighborPos) {
        // A failed support test turns this half into air. When one half vanishes, the other gets a
        // neighbour update, fails its partner check and is removed as well.
        if (!method_9558(state, level, pos)) {
            return class_2246.field_10124.method_9564();
        }
        return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }
}
