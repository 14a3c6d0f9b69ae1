// Stand-in for Fabric API's ArmorRenderer: items with their own armor renderer are drawn by it
// instead of the vanilla armor layer.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_1935;
import net.minecraft.class_2960;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_572;
import net.minecraft.class_918;

@FunctionalInterface
public interface ArmorRenderer {
    Map<class_1792, ArmorRenderer> RENDERERS = new HashMap<>();

    void render(class_4587 matrices, class_4597 vertexConsumers, class_1799 stack, class_1309 entity, class_1304 slot, int light,
                class_572<class_1309> contextModel);

    static void register(ArmorRenderer renderer, class_1935... items) {
        for (class_1935 item : items) {
            // A second renderer for the same item replaces the first; Fabric API throws
            // IllegalArgumentException instead.
            RENDERERS.put(item.method_8389(), renderer);
        }
    }

    static void renderPart(class_4587 matrices, class_4597 vertexConsumers, int light, class_1799 stack, class_3879 model, class_2960 texture) {
        model.method_60879(matrices, class_918.method_27952(vertexConsumers, class_1921.method_25448(texture), stack.method_7958()), light,
                class_4608.field_21444);
    }

    /** The armor layer's part: each worn piece that has a renderer is drawn by it (host helper). */
    static void renderWorn(class_4587 matrices, class_4597 vertexConsumers, class_1309 entity, int light, class_572<class_1309> contextModel) {
        for (class_1304 slot : class_1661.ARMOR_SLOTS) {
            class_1799 stack = entity.method_6118(slot);
            ArmorRenderer renderer = RENDERERS.get(stack.method_7909());
            if (renderer != null) {
                renderer.render(matrices, vertexConsumers, stack, entity, slot, light, contextModel);
            }
        }
    }
}
