// Stand-in for Minecraft's SyncedDataHolder (class_9221).
package net.minecraft;

public interface class_9221 {
    default void method_5674(class_2940<?> accessor) {
    }
}
