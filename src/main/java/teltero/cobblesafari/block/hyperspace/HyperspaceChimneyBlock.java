/*
 * Holds a STACKS flag that method_55765 flips when the held stack has the field_42614 tag and that
 * method_9530 reads to choose between the parent's shape and BASE_SHAPES. The block is changed
 * only when level.field_9236 is false, which then also plays the state's sound and emits an event;
 * method_55644 builds the result from the same flag on either side.
 */
package teltero.cobblesafari.block.hyperspace;

import com.mojang.serialization.MapCodec;

import java.util.Map;

import teltero.cobblesafari.block.base.BlockShapeUtils;
import teltero.cobblesafari.block.base.HorizontalModelBlock;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2498;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_2769;
import net.minecraft.class_3419;
import net.minecraft.class_3489;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5712;
import net.minecraft.class_9062;

/**
 * A chimney whose stacks can be toggled by using an item from the tool tag on it;
 * without stacks (`stacks=false`) it uses the shorter base shape.
 */
public class HyperspaceChimneyBlock extends HorizontalModelBlock {
    public static final class_2746 STACKS = class_2746.method_11825("stacks");

    /**
     * The body box spans x 0–16, y 0–16, z 5–11; the cap spans y 16–19 and z 4–12, one unit wider
     * on each z side and three units above the body's top. The map is keyed by direction and built
     * by BlockShapeUtils.precompute from this shape given for field_11043.
     */
    private static final Map<class_2350, class_265> BASE_SHAPES = BlockShapeUtils.precompute(
            class_259.method_1084(
                    class_2248.method_9541(0.0D, 0.0D, 5.0D, 16.0D, 16.0D, 11.0D),
                    class_2248.method_9541(0.0D, 16.0D, 4.0D, 16.0D, 19.0D, 12.0D)
            ),
            class_2350.field_11043
    );

    public HyperspaceChimneyBlock(class_4970.class_2251 properties, Settings settings) {
        super(properties, settings);
        // Stacks are shown until first toggled.
        method_9590(method_9564().method_11657(STACKS, true));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return method_54094(props -> new HyperspaceChimneyBlock(props, settings));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        builder.method_11667(new class_2769[] { STACKS });
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        // Stacks without the tag fall through to the parent's behaviour.
        if (!stack.method_31573(class_3489.field_42614)) {
            return super.method_55765(stack, state, level, pos, player, hand, hit);
        }
        if (!level.field_9236) {
            class_2680 toggled = state.method_28493(STACKS);
            level.method_8652(pos, toggled, 3);
            class_2498 sound = state.method_26231();
            level.method_8396(null, pos, sound.method_10596(), class_3419.field_15245, sound.method_10597(), sound.method_10599());
            level.method_33596(player, class_5712.field_28733, pos);
        }
        // Both sides return a result from field_9236, while only the side where it is false writes
        // the toggled state.
        return class_9062.method_55644(level.field_9236);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        if (Boolean.TRUE.equals(state.method_11654(STACKS))) {
            return super.method_9530(state, level, pos, context);
        }
        // With stacks off, the shape is looked up in BASE_SHAPES by the state's field_11177
        // direction.
        return BASE_SHAPES.get(state.method_11654(field_11177));
    }
}
