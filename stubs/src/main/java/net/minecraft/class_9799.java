// Stand-in for Minecraft's ByteBufferBuilder (class_9799): a buffer of a size, freed by close.
package net.minecraft;

public class class_9799 implements AutoCloseable {
    /**
     * The capacity is ignored and close frees nothing, whereas the game's builder allocates and
     * frees native memory.
     */
    public class_9799(int capacity) {
    }

    @Override
    public void close() {
    }
}
