// Stand-in for Minecraft's LevelTickAccess (class_6756): the scheduled ticks of one kind in a level.
package net.minecraft;

public interface class_6756<T> extends class_6762<T> {
    void schedule(class_2338 pos, T type, int delay);
}
