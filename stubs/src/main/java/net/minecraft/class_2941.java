// Stand-in for Minecraft's EntityDataSerializer (class_2941).
package net.minecraft;

public interface class_2941<T> {
    static <T> class_2941<T> create() {
        return new class_2941<>() {
        };
    }
}
