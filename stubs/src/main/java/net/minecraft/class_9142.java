// Stand-in for Minecraft's StreamEncoder (class_9142).
package net.minecraft;

@FunctionalInterface
public interface class_9142<O, T> {
    void encode(O buffer, T value);
}
