/*
 * A flag on HyperspaceTriBlock, whose PART is BOTTOM, CENTER or TOP; it passes true and
 * field_11035 to the parent and adds HyperspaceFlagDye's properties. The outline and collision
 * shapes are kept so method_53969 can rebuild the block with them. On use it finds the BOTTOM cell
 * from the clicked cell's PART and hands all three cell positions to HyperspaceFlagDye.interact,
 * so the interaction sees the whole flag.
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
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

public class HyperspaceFlagLargeBlock extends HyperspaceTriBlock {
    private final TriShapes outline;
    private final TriShapes collision;

    public HyperspaceFlagLargeBlock(class_4970.class_2251 properties, TriShapes outline, TriShapes collision) {
        super(properties, true, class_2350.field_11035, outline, collision);
        this.outline = outline;
        this.collision = collision;
        method_9590(HyperspaceFlagDye.undyed(method_9564()));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return method_54094(props -> new HyperspaceFlagLargeBlock(props, outline, collision));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        HyperspaceFlagDye.appendProperties(builder);
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        // CENTER steps one cell with method_10074 and TOP two with method_10087(2), each landing
        // on BOTTOM; clicking TOP thus yields the BOTTOM, CENTER and TOP positions, in that order.
        class_2338 origin = switch (state.method_11654(PART)) {
            case BOTTOM -> pos;
            case CENTER -> pos.method_10074();
            case TOP -> pos.method_10087(2);
        };
        return HyperspaceFlagDye.interact(stack, level, player, List.of(origin, origin.method_10084(), origin.method_10086(2)));
    }
}
