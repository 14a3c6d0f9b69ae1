// Stand-in for Minecraft's ByteBufCodecs (class_9135): the shared codecs this mod uses.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public final class class_9135 {
    private class_9135() {
    }

    public static final class_9139<ByteBuf, Integer> field_48550 = class_9139.method_56437(
            (buf, value) -> new class_2540(buf).method_10804(value), buf -> new class_2540(buf).method_10816());
}
