package teltero.cobblesafari.advancement;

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

    private static <T extends class_4558<?>> T register(String name, T trigger) {
        return class_2378.method_10230(class_7923.field_47496, class_2960.method_60655(CobbleSafari.MOD_ID, name), trigger);
    }

    /**
     * Call this once.
     */
    public static void register() {
        HAUNTED_MONITOR_FREED = register("haunted_monitor_freed", new PlayerTrigger());
        ULTRA_BEAST_CAUGHT = register("ultra_beast_caught", new PlayerTrigger());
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
}
