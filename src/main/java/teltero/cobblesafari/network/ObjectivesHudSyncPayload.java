/*
 * Sends one player's objectives HUD state from server to client: a visibility flag, then a var-int
 * count and one ObjectiveView row per objective, with each row's fields in component order; the
 * decoder reads them in that same order. hidden() builds the state that switches the HUD off.
 */
package teltero.cobblesafari.network;

import java.util.List;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * The objectives HUD of one player: hidden, or showing the current objectives.
 */
public record ObjectivesHudSyncPayload(boolean visible, List<ObjectiveView> objectives) implements class_8710 {

    public static final class_8710.class_9154<ObjectivesHudSyncPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "objectives_hud_sync"));

    /** One objective as the HUD shows it. */
    public record ObjectiveView(String taskId, int target, int progress, boolean complete, String speciesId, int typeIndex) {}

    /**
     * Caps taskId and speciesId on both write and read; an id over 256 characters fails to encode
     * rather than being cut.
     */
    private static final int MAX_ID = 256;

    public static final class_9139<class_2540, ObjectivesHudSyncPayload> STREAM_CODEC = class_9139.method_56437(
            (buf, p) -> {
                buf.method_52964(p.visible);
                buf.method_34062(p.objectives, (b, view) -> {
                    b.method_10788(view.taskId(), MAX_ID);
                    // Counts are var-ints: a target of 10 and a progress of 3 take one byte each,
                    // while 200 takes two.
                    b.method_10804(view.target());
                    b.method_10804(view.progress());
                    b.method_52964(view.complete());
                    b.method_10788(view.speciesId(), MAX_ID);
                    b.method_10804(view.typeIndex());
                });
            },
            buf -> new ObjectivesHudSyncPayload(buf.readBoolean(), buf.method_34066(b -> new ObjectiveView(
                    b.method_10800(MAX_ID), b.method_10816(), b.method_10816(), b.readBoolean(), b.method_10800(MAX_ID), b.method_10816()))));

    public static ObjectivesHudSyncPayload hidden() {
        // An empty list rather than null, because the encoder iterates over the list.
        return new ObjectivesHudSyncPayload(false, List.of());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
