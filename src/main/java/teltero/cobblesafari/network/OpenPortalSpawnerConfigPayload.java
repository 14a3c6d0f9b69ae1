/*
 * Carries the portal spawner settings plus a list of destination ids, a status and its remaining
 * ticks as one payload with its own type id. The first eight settings are in the same order as in
 * SavePortalSpawnerConfigPayload. The writer emits the fields in record order and the reader
 * rebuilds them in exactly that order, so a new field must go in at the same place on both sides.
 */
package teltero.cobblesafari.network;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record OpenPortalSpawnerConfigPayload(
        class_2338 pos,
        boolean enabled,
        String destination,
        int lifespanSeconds,
        int mode,
        int intervalSeconds,
        int minIntervalSeconds,
        int maxIntervalSeconds,
        int minSignal,
        List<String> destinations,
        int status,
        long statusRemainingTicks
) implements class_8710 {

    public static final class_8710.class_9154<OpenPortalSpawnerConfigPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "open_portal_spawner_config"));

    /**
     * Length cap for the destination string and for each destinations entry, applied both when
     * writing and when reading.
     */
    private static final int MAX_ID = 256;

    public static final class_9139<class_2540, OpenPortalSpawnerConfigPayload> STREAM_CODEC = class_9139.method_56437(
            (buf, p) -> {
                buf.method_10807(p.pos);
                buf.method_52964(p.enabled);
                buf.method_10788(p.destination, MAX_ID);
                buf.method_10804(p.lifespanSeconds);
                buf.method_10804(p.mode);
                buf.method_10804(p.intervalSeconds);
                buf.method_10804(p.minIntervalSeconds);
                buf.method_10804(p.maxIntervalSeconds);
                buf.method_10804(p.minSignal);
                // The list is written as a collection with each entry held to MAX_ID, and read
                // back into a list under the same cap.
                buf.method_34062(p.destinations, (b, s) -> b.method_10788(s, MAX_ID));
                buf.method_10804(p.status);
                // The remaining ticks are a long, so this uses the long writer, which pairs with
                // the long reader in the last position of the constructor call.
                buf.method_10791(p.statusRemainingTicks);
            },
            buf -> new OpenPortalSpawnerConfigPayload(
                    buf.method_10811(),
                    buf.readBoolean(),
                    buf.method_10800(MAX_ID),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_34066(b -> b.method_10800(MAX_ID)),
                    buf.method_10816(),
                    buf.method_10792()
            )
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
