// Stand-in for Minecraft's AbstractTexture (class_1044): its filter settings and an id; there is no
// GL, so binding and closing do nothing.
package net.minecraft;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1044 implements AutoCloseable {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();

    /** The filter: kept by nothing, as nothing samples textures here. */
    public void method_4527(boolean blur, boolean mipmap) {
    }

    /**
     * A per-instance counter from 1, not a GL name as in Minecraft.
     */
    public int method_4624() {
        return id;
    }

    public void method_23207() {
    }

    /** Loading: called by nothing here, as nothing is uploaded. */
    public void method_4625(class_3300 manager) throws IOException {
    }

    @Override
    public void close() {
    }
}
