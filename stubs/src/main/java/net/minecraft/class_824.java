// Stand-in for Minecraft's BlockEntityRenderDispatcher (class_824): makes a renderer for each block
// entity type from the registered factories and draws a block entity with its type's renderer
// (types without one are not drawn).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_824 {
    private final Map<class_2591<?>, class_827<?>> renderers = new HashMap<>();

    public class_824(class_5614.class_5615 context) {
        class_5616.factories().forEach((type, factory) -> renderers.put(type, factory.create(context)));
    }

    /** The renderer of the type, or null (host helper). */
    @SuppressWarnings("unchecked")
    public <E extends class_2586> class_827<E> get(E blockEntity) {
        return (class_827<E>) renderers.get(blockEntity.method_11017());
    }

    /** Draws the block entity where it stands; false when its type has no renderer (host helper). */
    public <E extends class_2586> boolean render(E blockEntity, float tickDelta, class_4587 pose, class_4597 buffers) {
        class_827<E> renderer = get(blockEntity);
        if (renderer == null) {
            return false;
        }
        class_2338 pos = blockEntity.method_11016();
        pose.method_22903();
        // Moves to the block's world position, while the game subtracts the camera position and
        // first skips block entities beyond the renderer's view distance.
        pose.method_22904(pos.method_10263(), pos.method_10264(), pos.method_10260());
        renderer.method_3569(blockEntity, tickDelta, pose, buffers, class_761.method_23794(blockEntity.method_10997(), pos), class_4608.field_21444);
        pose.method_22909();
        return true;
    }
}
