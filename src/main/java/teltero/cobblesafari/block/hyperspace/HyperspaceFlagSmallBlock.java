/*
 * A flag on HyperspaceDirectionalBlock that adds HyperspaceFlagDye's properties. Its shape and
 * armShape are passed to the parent with two true flags and kept so method_53969 can build an
 * equal block. Use hands HyperspaceFlagDye.interact a list holding only the clicked position,
 * unlike the large flag, which passes all three of its cells.
 */
package teltero.cobblesafari.block.hyperspace;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2383;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

public class HyperspaceFlagSmallBlock extends HyperspaceDirectionalBlock {
    private final class_265 shape;
    private final class_265 armShape;

    public HyperspaceFlagSmallBlock(class_4970.class_2251 properties, class_265 shape, class_265 armShape) {
        super(properties, shape, true, true, armShape);
        this.shape = shape;
        this.armShape = armShape;
        // undyed is applied to the parent's default state, so the dye properties take their
        // starting values on top of it.
        method_9590(HyperspaceFlagDye.undyed(method_9564()));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return method_54094(props -> new HyperspaceFlagSmallBlock(props, shape, armShape));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        HyperspaceFlagDye.appendProperties(builder);
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        return HyperspaceFlagDye.interact(stack, level, player, List.of(pos));
    }
}
