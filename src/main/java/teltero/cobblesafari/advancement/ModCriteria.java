package teltero.cobblesafari.advancement;

import java.util.Optional;
import java.util.function.BiPredicate;

import com.mojang.serialization.Codec;

import teltero.cobblesafari.CobbleSafari;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.minecraft.class_7923;

/**
 * The mod's advancement criteria, registered under {@code cobblesafari:<name>}. The fields stay
 * null until register() runs.
 */
public final class ModCriteria {

    private ModCriteria() {}

    /** A Rotom was freed from a haunted monitor. */
    public static PlayerTrigger HAUNTED_MONITOR_FREED;
    /** An ultra beast was caught in an ultra space dungeon. */
    public static PlayerTrigger ULTRA_BEAST_CAUGHT;
    /** A warp ride ended through a portal; the value is the player's total distance in ly. */
    public static ValueTrigger<Integer> WARP_RIDE_DISTANCE;
    /** A sub-dungeon was entered; the value is its destination id. */
    public static ValueTrigger<String> WARP_DESTINATION_REACHED;
    /** Wild Pokémon were defeated in the distortion dungeon; the value is the player's total. */
    public static ValueTrigger<Integer> DISTORTION_DEFEAT;
    /** A hyperspace wild zone was entered; the value is its star count. */
    public static ValueTrigger<Integer> WILD_ZONE_ENTERED;
    /** Every objective of a dimension or instance was completed. */
    public static PlayerTrigger OBJECTIVES_COMPLETED;
    /** Met with the player's total of cleared obstacles. */
    public static ValueTrigger<Integer> OBSTACLE_CLEARED;

    private static <T extends class_4558<?>> T register(String name, T trigger) {
        return class_2378.method_10230(class_7923.field_47496, class_2960.method_60655(CobbleSafari.MOD_ID, name), trigger);
    }

    /**
     * Call this once.
     */
    public static void register() {
        HAUNTED_MONITOR_FREED = register("haunted_monitor_freed", new PlayerTrigger());
        ULTRA_BEAST_CAUGHT = register("ultra_beast_caught", new PlayerTrigger());
        WARP_RIDE_DISTANCE = register("warp_ride_distance", atLeast());
        WARP_DESTINATION_REACHED = register("warp_destination_reached", new ValueTrigger<>(Codec.STRING, String::equals));
        DISTORTION_DEFEAT = register("distortion_defeat", atLeast());
        WILD_ZONE_ENTERED = register("wild_zone_entered", atLeast());
        OBJECTIVES_COMPLETED = register("objectives_completed", new PlayerTrigger());
        OBSTACLE_CLEARED = register("obstacle_cleared", atLeast());
    }

    /** A trigger whose criterion is met once the value reaches the criterion's own. */
    private static ValueTrigger<Integer> atLeast() {
        return new ValueTrigger<>(Codec.INT, (value, least) -> value >= least);
    }

    /** A criterion met by the player doing something, with no further conditions. */
    public static final class PlayerTrigger extends class_4558<PlayerTrigger.Instance> {

        public void trigger(class_3222 player) {
            method_22510(player, instance -> true);
        }

        @Override
        public Codec<Instance> method_54937() {
            return Instance.CODEC;
        }

        public record Instance() implements class_4558.class_8788 {
            public static final Codec<Instance> CODEC = Codec.unit(new Instance());
        }
    }

    /**
     * A criterion met by the player reaching a value (a total, a count, an id); a criterion that
     * names no value is met by any.
     */
    public static final class ValueTrigger<V> extends class_4558<ValueTrigger.Instance<V>> {
        private final Codec<Instance<V>> codec;
        private final BiPredicate<V, V> reaches;

        private ValueTrigger(Codec<V> valueCodec, BiPredicate<V, V> reaches) {
            this.codec = valueCodec.optionalFieldOf("value").xmap(Instance<V>::new, Instance::value).codec();
            this.reaches = reaches;
        }

        public void trigger(class_3222 player, V value) {
            method_22510(player, instance -> matches(instance, value));
        }

        /** Whether the value meets the criterion's instance. */
        public boolean matches(Instance<V> instance, V value) {
            return instance.value().map(wanted -> reaches.test(value, wanted)).orElse(true);
        }

        @Override
        public Codec<Instance<V>> method_54937() {
            return codec;
        }

        public record Instance<V>(Optional<V> value) implements class_4558.class_8788 {
        }
    }
}
