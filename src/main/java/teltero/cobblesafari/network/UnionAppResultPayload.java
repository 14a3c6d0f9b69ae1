/*
 * Carries one int from server to client that tells the phone's union app which subscreen to show.
 * It is registered under the cobblesafari:union_app_result id through TYPE and encoded by
 * STREAM_CODEC.
 */
package teltero.cobblesafari.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * The server's snapshot for the phone's union app: the subscreen to show (4 closes the phone).
 */
public record UnionAppResultPayload(int subscreen) implements class_8710 {

    public static final class_8710.class_9154<UnionAppResultPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "union_app_result"));

    /**
     * The subscreen is written as a variable-length int and read back the same way, so a value
     * such as 4 takes a single byte on the wire.
     */
    public static final class_9139<class_2540, UnionAppResultPayload> STREAM_CODEC = class_9139.method_56437(
            (buf, p) -> buf.method_10804(p.subscreen),
            buf -> new UnionAppResultPayload(buf.method_10816()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
