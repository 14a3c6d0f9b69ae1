/*
 * Defines the ride's packet ids, integer codes and payload records, each record with a codec that
 * writes its fields in a fixed order and reads them back in that same order. The ready, input and
 * close payloads are the ones the server-side handlers receive from a player, and each of those
 * carries only a session id plus, for input, a code and a tick. A session is identified on the
 * wire by a UUID written as two longs. Because every decoder reads fields positionally, any change
 * to a record's components must be made in its writer and reader together.
 */
package teltero.cobblesafari.warpride.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class WarpRidePayloads {

    /**
     * The most significant half is written first; Java evaluates constructor arguments left to
     * right, so the first readLong restores that half.
     */
    private static final class_9139<class_2540, UUID> UUID_CODEC =
            class_9139.method_56437(
                    (class_2540 buf, UUID uuid) -> {
                        buf.method_52974(uuid.getMostSignificantBits());
                        buf.method_52974(uuid.getLeastSignificantBits());
                    },
                    (class_2540 buf) -> new UUID(buf.readLong(), buf.readLong())
            );

    /**
     * Input codes must stay contiguous from LEFT to JUMP, because the input handler accepts a code
     * only inside that range.
     */
    public static final int INPUT_LEFT = 0;
    public static final int INPUT_RIGHT = 1;
    public static final int INPUT_JUMP = 2;

    /**
     * Values of the event field in EventPayload; what a, b and value mean for each event is not
     * fixed by this class.
     */
    public static final int EVENT_POSITIVE = 0;
    public static final int EVENT_NEGATIVE = 1;
    public static final int EVENT_DRIFT = 2;
    public static final int EVENT_PORTAL_TAKEN = 3;
    public static final int EVENT_RIDE_ENDED = 4;
    public static final int EVENT_LAUNCH = 5;
    public static final int EVENT_PANIC = 6;
    public static final int EVENT_HANDOFF = 7;

    /**
     * Reasons a session ends; the close handler passes END_REASON_ABORTED.
     */
    public static final int END_REASON_PORTAL = 0;
    public static final int END_REASON_ABORTED = 1;
    public static final int END_REASON_HANDOFF = 2;

    private WarpRidePayloads() {
    }

    /**
     * Every payload type is registered under the "cobblesafari" namespace, with a path that
     * differs per payload.
     */
    private static class_2960 id(String path) {

        return class_2960.method_60655("cobblesafari", path);
    }

    /**
     * Carries the settings a ride is opened with, from speeds and spacing to canvas size and intro
     * timing.
     */
    public record OpenPayload(UUID sessionId, boolean showTutorial, double minSpeed, double maxSpeed,
            double waveSpacingLy, double visibleDepthLy, int ringCount, double projectionK,
            double startEnergy, int inputCooldownMs, int jumpTransitMs,
            double ringFourRadius, double fifthPlaneDepth, double flyPastMaxScale,
            int starCount, int canvasWidth, int canvasHeight, int lagBudgetTicks, int laneRotationMs,
            double portalHoldWaves, double driftSeconds, double warpAnimSeconds, double fadeToBlackSeconds,
            double steeringBase, double steeringPerEnergy,
            int introTicks, int introLaunchTick)
            implements class_8710 {

        public static final class_8710.class_9154<OpenPayload> TYPE =
                new class_8710.class_9154(id("warpride_open"));

        /**
         * Doubles and method_10804 ints alternate irregularly here, and the decoder passes its
         * reads straight into the constructor, so writing one field out of place shifts every
         * later field.
         */
        public static final class_9139<class_2540, OpenPayload> STREAM_CODEC =
                class_9139.method_56437(
                        (class_2540 buf, OpenPayload p) -> {
                            UUID_CODEC.encode(buf, p.sessionId());
                            buf.method_52964(p.showTutorial());
                            buf.method_52940(p.minSpeed());
                            buf.method_52940(p.maxSpeed());
                            buf.method_52940(p.waveSpacingLy());
                            buf.method_52940(p.visibleDepthLy());
                            buf.method_10804(p.ringCount());
                            buf.method_52940(p.projectionK());
                            buf.method_52940(p.startEnergy());
                            buf.method_10804(p.inputCooldownMs());
                            buf.method_10804(p.jumpTransitMs());
                            buf.method_52940(p.ringFourRadius());
                            buf.method_52940(p.fifthPlaneDepth());
                            buf.method_52940(p.flyPastMaxScale());
                            buf.method_10804(p.starCount());
                            buf.method_10804(p.canvasWidth());
                            buf.method_10804(p.canvasHeight());
                            buf.method_10804(p.lagBudgetTicks());
                            buf.method_10804(p.laneRotationMs());
                            buf.method_52940(p.portalHoldWaves());
                            buf.method_52940(p.driftSeconds());
                            buf.method_52940(p.warpAnimSeconds());
                            buf.method_52940(p.fadeToBlackSeconds());
                            buf.method_52940(p.steeringBase());
                            buf.method_52940(p.steeringPerEnergy());
                            buf.method_10804(p.introTicks());
                            buf.method_10804(p.introLaunchTick());
                        },
                        (class_2540 buf) -> new OpenPayload(
                                UUID_CODEC.decode(buf),
                                buf.readBoolean(),
                                buf.readDouble(),
                                buf.readDouble(),
                                buf.readDouble(),
                                buf.readDouble(),
                                buf.method_10816(),
                                buf.readDouble(),
                                buf.readDouble(),
                                buf.method_10816(),
                                buf.method_10816(),
                                buf.readDouble(),
                                buf.readDouble(),
                                buf.readDouble(),
                                buf.method_10816(),
                                buf.method_10816(),
                                buf.method_10816(),
                                buf.method_10816(),
                                buf.method_10816(),
                                buf.readDouble(),
                                buf.readDouble(),
                                buf.readDouble(),
                                buf.readDouble(),
                                buf.readDouble(),
                                buf.readDouble(),
                                buf.method_10816(),
                                buf.method_10816()
                        )
                );

        /**
         * Returns TYPE, tying this record to its registered id.
         */
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    /**
     * Pairs a destination type id with an int tint; the tint is read back with readInt.
     */
    public record TintData(int typeId, int tint) {
    }

    public record DestinationSyncPayload(List<TintData> tints) implements class_8710 {

        public static final class_8710.class_9154<DestinationSyncPayload> TYPE =
                new class_8710.class_9154(id("warpride_destination_sync"));

        public static final class_9139<class_2540, DestinationSyncPayload> STREAM_CODEC =
                class_9139.method_56437(
                        (class_2540 buf, DestinationSyncPayload p) -> {
                            // The count goes first so the reader can presize its list; an empty
                            // list sends only a count of 0.
                            buf.method_10804(p.tints().size());
                            for (TintData t : p.tints()) {
                                buf.method_10804(t.typeId());
                                buf.method_53002(t.tint());
                            }
                        },
                        (class_2540 buf) -> {
                            int size = buf.method_10816();
                            List<TintData> list = new ArrayList<>(size);
                            for (int i = 0; i < size; i++) {
                                list.add(new TintData(buf.method_10816(), buf.readInt()));
                            }
                            return new DestinationSyncPayload(list);
                        }
                );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    /**
     * Flat wire form of one wave object: kind, lane, rank and destination type id.
     */
    public record ObjectData(int kind, int lane, int rank, int typeId) {
    }

    /**
     * One wave as sent: its index, track position and the objects in it.
     */
    public record WaveData(int index, double trackPos, List<ObjectData> objects) {
    }

    /**
     * Nests counts two levels deep: a wave count, then for each wave its index, position and
     * object count, then four ints per object.
     */
    public record WavesPayload(UUID sessionId, List<WaveData> waves) implements class_8710 {

        public static final class_8710.class_9154<WavesPayload> TYPE =
                new class_8710.class_9154(id("warpride_waves"));

        public static final class_9139<class_2540, WavesPayload> STREAM_CODEC =
                class_9139.method_56437(
                        (class_2540 buf, WavesPayload p) -> {
                            UUID_CODEC.encode(buf, p.sessionId());
                            buf.method_10804(p.waves().size());
                            for (WaveData w : p.waves()) {
                                buf.method_10804(w.index());
                                buf.method_52940(w.trackPos());
                                buf.method_10804(w.objects().size());
                                for (ObjectData o : w.objects()) {
                                    buf.method_10804(o.kind());

                                    // The lane is sent shifted up by one and shifted back on read,
                                    // so a lane of -1 travels as 0; lane 3 is written as 4 and
                                    // decoded as 3.
                                    buf.method_10804(o.lane() + 1);
                                    buf.method_10804(o.rank());
                                    buf.method_10804(o.typeId());
                                }
                            }
                        },
                        (class_2540 buf) -> {
                            // Reads in exactly the writer's order: session id, wave count, then
                            // per wave index, position and objects.
                            UUID sessionId = UUID_CODEC.decode(buf);
                            int waveCount = buf.method_10816();
                            List<WaveData> waves = new ArrayList<>(waveCount);
                            for (int i = 0; i < waveCount; i++) {
                                int index = buf.method_10816();
                                double trackPos = buf.readDouble();
                                int objectCount = buf.method_10816();
                                List<ObjectData> objects = new ArrayList<>(objectCount);
                                for (int j = 0; j < objectCount; j++) {
                                    objects.add(new ObjectData(
                                            buf.method_10816(),
                                            buf.method_10816() - 1,
                                            buf.method_10816(),
                                            buf.method_10816()
                                    ));
                                }
                                // Each wave is added only after all its objects are read, keeping
                                // the buffer position aligned for the next wave.
                                waves.add(new WaveData(index, trackPos, objects));
                            }
                            return new WavesPayload(sessionId, waves);
                        }
                );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    /**
     * Snapshot of one ride's live state, stamped with the server tick it was taken on.
     */
    public record StatePayload(UUID sessionId, double odometer, double energy, int lane,
            double speed, int cooldownTicks, boolean drifting, boolean frozen, int phase,
            long serverTick)
            implements class_8710 {

        public static final class_8710.class_9154<StatePayload> TYPE =
                new class_8710.class_9154(id("warpride_state"));

        public static final class_9139<class_2540, StatePayload> STREAM_CODEC =
                class_9139.method_56437(
                        (class_2540 buf, StatePayload p) -> {
                            UUID_CODEC.encode(buf, p.sessionId());
                            buf.method_52940(p.odometer());
                            buf.method_52940(p.energy());
                            buf.method_10804(p.lane());
                            buf.method_52940(p.speed());
                            buf.method_10804(p.cooldownTicks());
                            buf.method_52964(p.drifting());
                            buf.method_52964(p.frozen());
                            buf.method_10804(p.phase());
                            // The long tick is written with method_10791 and read back with
                            // method_10792.
                            buf.method_10791(p.serverTick());
                        },
                        (class_2540 buf) -> new StatePayload(
                                UUID_CODEC.decode(buf),
                                buf.readDouble(),
                                buf.readDouble(),
                                buf.method_10816(),
                                buf.readDouble(),
                                buf.method_10816(),
                                buf.readBoolean(),
                                buf.readBoolean(),
                                buf.method_10816(),
                                buf.method_10792()
                        )
                );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    /**
     * Generic event record whose event field holds one of the EVENT_ codes above.
     */
    public record EventPayload(UUID sessionId, int event, int waveIndex, int a,
            int b, double value)
            implements class_8710 {

        public static final class_8710.class_9154<EventPayload> TYPE =
                new class_8710.class_9154(id("warpride_event"));

        public static final class_9139<class_2540, EventPayload> STREAM_CODEC =
                class_9139.method_56437(
                        (class_2540 buf, EventPayload p) -> {
                            UUID_CODEC.encode(buf, p.sessionId());
                            buf.method_10804(p.event());

                            // The wave index is shifted up by one like lanes, so -1 is sent as 0
                            // and restored by the matching minus one on read.
                            buf.method_10804(p.waveIndex() + 1);
                            buf.method_10804(p.a());
                            buf.method_10804(p.b());
                            buf.method_52940(p.value());
                        },
                        (class_2540 buf) -> new EventPayload(
                                UUID_CODEC.decode(buf),
                                buf.method_10816(),
                                buf.method_10816() - 1,
                                buf.method_10816(),
                                buf.method_10816(),
                                buf.readDouble()
                        )
                );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    /**
     * Carries only the session id, which the ready handler checks against the player's current
     * session.
     */
    public record ReadyPayload(UUID sessionId) implements class_8710 {

        public static final class_8710.class_9154<ReadyPayload> TYPE =
                new class_8710.class_9154(id("warpride_ready"));

        public static final class_9139<class_2540, ReadyPayload> STREAM_CODEC =
                class_9139.method_56437(
                        (class_2540 buf, ReadyPayload p) -> UUID_CODEC.encode(buf, p.sessionId()),
                        (class_2540 buf) -> new ReadyPayload(UUID_CODEC.decode(buf))
                );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    /**
     * The input code is not range-checked on decode; the input handler drops codes outside the
     * allowed range.
     */
    public record InputPayload(UUID sessionId, int input, long clientTick) implements class_8710 {

        public static final class_8710.class_9154<InputPayload> TYPE =
                new class_8710.class_9154(id("warpride_input"));

        public static final class_9139<class_2540, InputPayload> STREAM_CODEC =
                class_9139.method_56437(
                        (class_2540 buf, InputPayload p) -> {
                            UUID_CODEC.encode(buf, p.sessionId());
                            buf.method_10804(p.input());
                            // The client tick is passed on to the session beside the server tick.
                            buf.method_10791(p.clientTick());
                        },
                        (class_2540 buf) -> new InputPayload(
                                UUID_CODEC.decode(buf),
                                buf.method_10816(),
                                buf.method_10792()
                        )
                );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    /**
     * Carries only the session id; the close handler ends the matching session as aborted.
     */
    public record ClosePayload(UUID sessionId) implements class_8710 {

        public static final class_8710.class_9154<ClosePayload> TYPE =
                new class_8710.class_9154(id("warpride_close"));

        public static final class_9139<class_2540, ClosePayload> STREAM_CODEC =
                class_9139.method_56437(
                        (class_2540 buf, ClosePayload p) -> UUID_CODEC.encode(buf, p.sessionId()),
                        (class_2540 buf) -> new ClosePayload(UUID_CODEC.decode(buf))
                );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }
}
