// Stand-in for Minecraft's ItemRenderer (class_918): item models and glint buffers; an item with a
// built-in renderer (Fabric's BuiltinItemRendererRegistry) is drawn by it, any other from its model
// (no quads here) in the block atlas's type for it.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;

import org.jetbrains.annotations.Nullable;

public class class_918 {
    private final class_1092 models;

    public class_918(class_1092 models) {
        this.models = models;
    }

    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 pose, class_4597 buffers,
                             @Nullable class_1937 level, int seed) {
        BuiltinItemRendererRegistry.DynamicItemRenderer renderer = BuiltinItemRendererRegistry.INSTANCE.get(stack.method_7909());
        if (renderer != null) {
            renderer.render(stack, mode, pose, buffers, light, overlay);
        } else {
            buffers.getBuffer(stack.method_7909() instanceof class_1747 ? class_4722.method_24074() : class_4722.method_24076());
        }
    }

    public class_1087 method_4019(class_1799 stack, @Nullable class_1937 level, @Nullable class_1309 entity, int seed) {
        // Always the missing model here, while the game looks up the item's own model.
        return models.method_4744();
    }

    /**
     * Ignores glint, which the game draws over this buffer when true.
     */
    public static class_4588 method_27952(class_4597 buffers, class_1921 layer, boolean glint) {
        return buffers.getBuffer(layer);
    }

    public static class_4588 method_29711(class_4597 buffers, class_1921 layer, boolean solid, boolean glint) {
        return buffers.getBuffer(layer);
    }
}
