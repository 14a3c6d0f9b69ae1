// Stand-in for Minecraft's BlockEntityType (class_2591) and its Builder (class_2591.class_2592).
package net.minecraft;

import java.util.Set;

import org.jetbrains.annotations.Nullable;

public final class class_2591<T extends class_2586> {
    private final Set<class_2248> validBlocks;

    public class_2591(Set<class_2248> validBlocks) {
        this.validBlocks = validBlocks;
    }

    public boolean method_20526(class_2680 state) {
        return validBlocks.contains(state.method_26204());
    }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }

    public static final class class_2592<T extends class_2586> {
        private final Set<class_2248> validBlocks;

        private class_2592(Set<class_2248> validBlocks) {
            this.validBlocks = validBlocks;
        }

        /** The factory is called by nothing here: a level asks the block for its block entity. */
        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>(Set.of(blocks));
        }

        /**
         * The data-fixer type is ignored in this stub, while Minecraft's builder passes it on to
         * the new block entity type.
         */
        public class_2591<T> method_11034(@Nullable Object dataFixerType) {
            return new class_2591<>(validBlocks);
        }
    }
}
