// Stand-in for Minecraft's BlockGetter (class_1922).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_1922 extends class_5539 {
    @Nullable
    class_2586 method_8321(class_2338 pos);

    class_2680 method_8320(class_2338 pos);

    class_3610 method_8316(class_2338 pos);

    /** The first block collision shape the segment runs into, or a miss at its end. */
    default class_3965 method_17742(class_3959 context) {
        class_3726 shapeContext = context.entity == null ? class_3726.method_16194() : class_3726.method_16195(context.entity);
        standin.Raycast.Entry best = null;
        class_2338 hitPos = null;
        for (class_2338 pos : standin.Raycast.blocksAround(context.from, context.to)) {
            // Only collision shapes are tested. The context's block-shape choice and fluid setting
            // are ignored, so fluids are never hit, unlike the game's clip.
            for (class_238 box : method_8320(pos).method_26194(this, pos, shapeContext).method_1090()) {
                standin.Raycast.Entry entry = standin.Raycast.clip(box.method_996(pos), context.from, context.to);
                if (entry != null && (best == null || entry.t() < best.t())) {
                    best = entry;
                    hitPos = pos.method_10062();
                }
            }
        }
        class_243 delta = context.to.method_1020(context.from);
        if (best == null) {
            double ax = Math.abs(delta.field_1352), ay = Math.abs(delta.field_1351), az = Math.abs(delta.field_1350);
            class_2350 facing = ax >= ay && ax >= az ? (delta.field_1352 > 0 ? class_2350.field_11034 : class_2350.field_11039)
                    : ay >= az ? (delta.field_1351 > 0 ? class_2350.field_11036 : class_2350.field_11033)
                    : (delta.field_1350 > 0 ? class_2350.field_11035 : class_2350.field_11043);
            return class_3965.method_17778(context.to, facing, class_2338.method_49638(context.to));
        }
        return new class_3965(context.from.method_1019(delta.method_1021(best.t())), best.face(), hitPos, false);
    }
}
