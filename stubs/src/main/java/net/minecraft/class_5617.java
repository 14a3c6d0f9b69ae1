// Stand-in for Minecraft's EntityRendererFactory (class_5617) and its context.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /**
     * Holds only the block render manager and model loader, unlike the game's context, which
     * carries more.
     */
    class class_5618 {
        private final class_776 blockRenderManager;
        private final class_5599 modelLoader;

        public class_5618(class_776 blockRenderManager, class_5599 modelLoader) {
            this.blockRenderManager = blockRenderManager;
            this.modelLoader = modelLoader;
        }

        public class_630 method_32167(class_5601 layer) {
            return modelLoader.method_32072(layer);
        }

        public class_5599 method_32170() {
            return modelLoader;
        }

        public class_776 method_43337() {
            return blockRenderManager;
        }
    }
}
