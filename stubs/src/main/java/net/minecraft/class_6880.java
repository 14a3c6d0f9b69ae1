// Stand-in for Minecraft's Holder (class_6880) and Holder.Reference (class_6880.class_6883).
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {

    T comp_349();

    Optional<class_5321<T>> method_40230();

    boolean method_40220(class_6862<T> tag);

    static <T> class_6880<T> method_40223(T value) {
        return new class_6880<>() {
            @Override
            public T comp_349() {
                return value;
            }

            @Override
            public Optional<class_5321<T>> method_40230() {
                return Optional.empty();
            }

            @Override
            public boolean method_40220(class_6862<T> tag) {
                return false;
            }
        };
    }

    final class class_6883<T> implements class_6880<T> {
        private final class_2378<T> registry;
        private final class_5321<T> key;
        private final T value;

        class_6883(class_2378<T> registry, class_5321<T> key, T value) {
            this.registry = registry;
            this.key = key;
            this.value = value;
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public Optional<class_5321<T>> method_40230() {
            return Optional.of(key);
        }

        public class_5321<T> method_40237() {
            return key;
        }

        /**
         * Asks the registry on every call, whereas the game's reference checks its own bound tag
         * set and fails if tags were never bound.
         */
        @Override
        public boolean method_40220(class_6862<T> tag) {
            return registry.isInTag(value, tag);
        }

        @Override
        public String toString() {
            return "Reference{" + key.method_29177() + "}";
        }
    }
}
