// Stand-in for Minecraft's DimensionType (class_2874): fixed time, sky light, ceiling, height and effects.
package net.minecraft;

import java.util.OptionalLong;

public record class_2874(OptionalLong comp_641, boolean comp_642, boolean comp_643, int comp_651, int comp_652, class_2960 comp_655, float comp_656) {
    /** The overworld's type (host helper). */
    public static final class_2874 OVERWORLD = new class_2874(OptionalLong.empty(), true, false, -64, 384, class_2960.method_60656("overworld"), 0.0F);
}
