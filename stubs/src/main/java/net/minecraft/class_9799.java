// Stand-in for Minecraft's BufferAllocator (class_9799): a buffer of a given size.
package net.minecraft;

public class class_9799 {
    public class_9799(int size) {
    }
}
