/*
 * Carries the portal spawner settings a player saves, with the block position, as one payload.
 * Writes and reads follow record order and must stay aligned.
 * PortalSpawnerConfigServerHandler.handleSave validates the position, trims and checks the
 * destination, and turns mode into a PortalSpawnerMode by ordinal.
 */
package teltero.cobblesafari.network;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record SavePortalSpawnerConfigPayload(
        class_2338 pos,
        boolean enabled,
        String destination,
        int lifespanSeconds,
        int mode,
        int intervalSeconds,
        int minIntervalSeconds,
        int maxIntervalSeconds,
        int minSignal
) implements class_8710 {

    public static final class_8710.class_9154<SavePortalSpawnerConfigPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "save_portal_spawner_config"));

    /**
     * Caps the destination id length when writing and reading.
     */
    private static final int MAX_ID = 256;

    public static final class_9139<class_2540, SavePortalSpawnerConfigPayload> STREAM_CODEC = class_9139.method_56437(
        (buf, p) -> {
            buf.method_10807(p.pos);
            buf.method_52964(p.enabled);
            // The destination is sent as typed; the server handler trims it and keeps the old one
            // if the id is unknown or a sub-dungeon.
            buf.method_10788(p.destination, MAX_ID);
            buf.method_10804(p.lifespanSeconds);
            buf.method_10804(p.mode);
            buf.method_10804(p.intervalSeconds);
            buf.method_10804(p.minIntervalSeconds);
            buf.method_10804(p.maxIntervalSeconds);
            buf.method_10804(p.minSignal);
        },
        buf -> new SavePortalSpawnerConfigPayload(
            buf.method_10811(),
            buf.readBoolean(),
            buf.method_10800(MAX_ID),
            buf.method_10816(),
            buf.method_10816(),
            buf.method_10816(),
            buf.method_10816(),
            buf.method_10816(),
            buf.method_10816()
        )
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
