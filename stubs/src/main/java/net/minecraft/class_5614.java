// Stand-in for Minecraft's BlockEntityRendererFactory (class_5614) and its context.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5615 context);

    /**
     * Carries only the block render manager, unlike the game's fuller context.
     */
    class class_5615 {
        private final class_776 blockRenderManager;

        public class_5615(class_776 blockRenderManager) {
            this.blockRenderManager = blockRenderManager;
        }

        public class_776 method_32141() {
            return blockRenderManager;
        }
    }
}
