// Stand-in for Minecraft's HolderLookup (class_7225) with RegistryLookup (class_7226) and Provider (class_7874).
package net.minecraft;

public interface class_7225<T> extends class_7871<T> {

    interface class_7226<T> extends class_7225<T> {
        class_5321<? extends class_2378<? extends T>> method_46765();
    }

    interface class_7874 {
        <T> class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> key);

        default <V> class_6903<V> method_57093(com.mojang.serialization.DynamicOps<V> ops) {
            return class_6903.method_46632(ops, this);
        }
    }
}
