// Stand-in for Minecraft's HolderLookup (class_7225) with RegistryLookup (class_7226) and Provider (class_7874).
package net.minecraft;

public interface class_7225<T> extends class_7871<T> {

    interface class_7226<T> extends class_7225<T> {
        class_5321<? extends class_2378<? extends T>> method_46765();
    }

    interface class_7874 {
        <T> class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> key);

        /** The provider over a registry access (host helper). */
        static class_7874 of(class_5455 access) {
            return new class_7874() {
                @Override
                public <T> class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> key) {
                    class_2378<T> registry = access.method_30530(key);
                    return new class_7226<>() {
                        @Override
                        public class_5321<? extends class_2378<? extends T>> method_46765() {
                            return key;
                        }

                        @Override
                        public java.util.Optional<class_6880.class_6883<T>> method_46746(class_5321<T> entry) {
                            return registry.method_40264(entry);
                        }
                    };
                }
            };
        }
    }
}
