/*
 * Defines the underground dig's payload records and their codecs, each registered under a
 * cobblesafari id built by type. Four records carry only a session id and share sessionCodec. The
 * sound payload adds a string after the same id layout, and the registry sync carries a list of
 * strings with no session. Every codec writes its fields in the exact order its reader consumes
 * them, so changing one side alone breaks decoding.
 */
package teltero.cobblesafari.underground.network;

import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * The underground dig's server-to-client payloads. Each one of a dig names its session, so the
 * client can drop those of an earlier dig.
 */
public final class UndergroundPayloads {

    private UndergroundPayloads() {
    }

    /**
     * All ids share the cobblesafari namespace, so each path passed here must be unique among
     * these payloads.
     */
    private static <T extends class_8710> class_8710.class_9154<T> type(String path) {
        return new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", path));
    }

    /** A payload that carries only its session id: two longs, most significant first. */
    private static <T> class_9139<class_2540, T> sessionCodec(Function<T, UUID> sessionId, Function<UUID, T> factory) {
        return class_9139.method_56437(
                (buf, p) -> {
                    buf.method_52974(sessionId.apply(p).getMostSignificantBits());
                    buf.method_52974(sessionId.apply(p).getLeastSignificantBits());
                },
                buf -> factory.apply(new UUID(buf.readLong(), buf.readLong())));
    }

    /**
     * UndergroundScreen has a handler taking this type, and the handler reacts to the payload's
     * arrival without reading it.
     */
    public record GridUpdatePayload(UUID sessionId) implements class_8710 {
        public static final class_8710.class_9154<GridUpdatePayload> TYPE = type("underground_grid_update");
        public static final class_9139<class_2540, GridUpdatePayload> STREAM_CODEC =
                sessionCodec(GridUpdatePayload::sessionId, GridUpdatePayload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    public record StabilityUpdatePayload(UUID sessionId) implements class_8710 {
        public static final class_8710.class_9154<StabilityUpdatePayload> TYPE = type("underground_stability_update");
        public static final class_9139<class_2540, StabilityUpdatePayload> STREAM_CODEC =
                sessionCodec(StabilityUpdatePayload::sessionId, StabilityUpdatePayload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    public record TreasureRevealedPayload(UUID sessionId) implements class_8710 {
        public static final class_8710.class_9154<TreasureRevealedPayload> TYPE = type("underground_treasure_revealed");
        public static final class_9139<class_2540, TreasureRevealedPayload> STREAM_CODEC =
                sessionCodec(TreasureRevealedPayload::sessionId, TreasureRevealedPayload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    public record GameEndPayload(UUID sessionId) implements class_8710 {
        public static final class_8710.class_9154<GameEndPayload> TYPE = type("underground_game_end");
        public static final class_9139<class_2540, GameEndPayload> STREAM_CODEC =
                sessionCodec(GameEndPayload::sessionId, GameEndPayload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    /** A sound for the dig's screen to play: soundType is the sound event's id. */
    public record PlaySoundPayload(UUID sessionId, String soundType) implements class_8710 {
        public static final class_8710.class_9154<PlaySoundPayload> TYPE = type("underground_play_sound");
        public static final class_9139<class_2540, PlaySoundPayload> STREAM_CODEC = class_9139.method_56437(
                (buf, p) -> {
                    // The session id uses the same two-long layout as sessionCodec, then soundType
                    // follows as a string, and the reader takes them in that order.
                    buf.method_52974(p.sessionId.getMostSignificantBits());
                    buf.method_52974(p.sessionId.getLeastSignificantBits());
                    buf.method_10814(p.soundType);
                },
                buf -> new PlaySoundPayload(new UUID(buf.readLong(), buf.readLong()), buf.method_19772()));

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    /** The treasures the client's registry holds, applied whatever screen is open. */
    public record TreasureRegistrySyncPayload(List<String> entries) implements class_8710 {
        public static final class_8710.class_9154<TreasureRegistrySyncPayload> TYPE = type("underground_treasure_registry_sync");
        /**
         * The list goes out as a varint count followed by each entry as a string and is read back
         * in the same order. An empty list costs one byte.
         */
        public static final class_9139<class_2540, TreasureRegistrySyncPayload> STREAM_CODEC = class_9139.method_56437(
                (buf, p) -> buf.method_34062(p.entries, class_2540::method_10814),
                buf -> new TreasureRegistrySyncPayload(buf.method_34066(class_2540::method_19772)));

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }
}
