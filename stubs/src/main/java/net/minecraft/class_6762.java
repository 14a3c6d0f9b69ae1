// Stand-in for Minecraft's TickAccess view (class_6762): whether a tick is queued.
package net.minecraft;

public interface class_6762<T> {
    boolean method_8674(class_2338 pos, T type);
}
