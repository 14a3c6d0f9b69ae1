// Stand-in for Minecraft's TreeDecorator (class_4662) and its Context (class_7402): what a tree feature
// hands its decorators once the trunk and leaves stand.
package net.minecraft;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.function.BiConsumer;

public abstract class class_4662 {
    protected abstract class_4663<?> method_28893();

    public abstract void method_23469(class_7402 context);

    public static final class class_7402 {
        private final class_3746 level;
        private final BiConsumer<class_2338, class_2680> setter;
        private final class_5819 random;
        private final ObjectArrayList<class_2338> logs;

        /** The tree feature's context: its level, how it sets blocks, its random and the trunk, lowest first. */
        public class_7402(class_3746 level, BiConsumer<class_2338, class_2680> setter, class_5819 random, List<class_2338> logs) {
            this.level = level;
            this.setter = setter;
            this.random = random;
            // Copied in the given order; the game's context sorts the trunk by height itself, and
            // also holds the leaves and roots, which this one lacks.
            this.logs = new ObjectArrayList<>(logs);
        }

        public class_3746 method_43316() {
            return level;
        }

        public void method_43318(class_2338 pos, class_2680 state) {
            setter.accept(pos, state);
        }

        public class_5819 method_43320() {
            return random;
        }

        public ObjectArrayList<class_2338> method_43321() {
            return logs;
        }
    }
}
