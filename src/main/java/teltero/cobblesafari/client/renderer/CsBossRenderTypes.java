/*
 * Holds a fixed list of decal textures: a white texture plus five cobblesafari csboss textures.
 * Each texture gets one render type through decal. registerDecalBuffers and flushDecals walk the
 * same list, so a texture added to it gets both a dedicated buffer and a flush.
 */
package teltero.cobblesafari.client.renderer;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4597;
import net.minecraft.class_9799;

public final class CsBossRenderTypes {
    private static final List<class_2960> DECAL_TEXTURES = List.of(
            class_2960.method_60656("textures/misc/white.png"),
            csboss("attack_shadow"), csboss("attack_shadow_large"), csboss("attack_shadowball"),
            csboss("attack_airslash"), csboss("attack_wave"));

    private CsBossRenderTypes() {}

    private static class_2960 csboss(String name) {
        // Example: "attack_wave" resolves to cobblesafari:textures/entity/csboss/attack_wave.png.
        return class_2960.method_60655("cobblesafari", "textures/entity/csboss/" + name + ".png");
    }

    public static class_1921 decal(class_2960 texture) {
        return class_1921.method_24469(texture);
    }

    public static void registerDecalBuffers(Map<class_1921, class_9799> fixedBuffers) {
        for (class_2960 texture : DECAL_TEXTURES) {
            class_1921 type = decal(texture);
            // putIfAbsent leaves any buffer already mapped to this type in place; a new buffer is
            // sized from the render type's method_22722.
            fixedBuffers.putIfAbsent(type, new class_9799(type.method_22722()));
        }
    }

    public static void flushDecals(class_4597.class_4598 bufferSource) {
        for (class_2960 texture : DECAL_TEXTURES) {
            bufferSource.method_22994(decal(texture));
        }
    }
}
