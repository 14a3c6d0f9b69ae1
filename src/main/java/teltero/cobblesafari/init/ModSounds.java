/*
 * Builds eight class_3414 values and registers them into class_7923.field_41172, each under an id
 * made from CobbleSafari.MOD_ID and a fixed name, then publishes them through public static
 * fields. The fields start null, so register() has to run before any code reads them. A second
 * call would pass the same ids to method_10230 again.
 */
package teltero.cobblesafari.init;

import teltero.cobblesafari.CobbleSafari;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * The mod's sound events, registered under {@code cobblesafari:<name>}. The fields stay null until
 * register() runs.
 */
public final class ModSounds {

    private ModSounds() {}

    public static class_3414 BELL_CHIME;
    public static class_3414 FLEE_SOUND;
    public static class_3414 RAINBOW_FEATHER_REVIVE;
    public static class_3414 WARPRIDE_POSITIVE;
    public static class_3414 WARPRIDE_NEGATIVE;
    public static class_3414 WARPRIDE_PORTAL;
    public static class_3414 WARPRIDE_LAUNCH;
    public static class_3414 WARPRIDE_MUSIC;

    /**
     * Makes one id from the mod namespace and the name, builds the class_3414 from that same id,
     * and returns what method_10230 gives back, so each field holds the registered instance.
     */
    private static class_3414 register(String name) {
        class_2960 id = class_2960.method_60655(CobbleSafari.MOD_ID, name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    /**
     * Call this once.
     */
    public static void register() {
        CobbleSafari.LOGGER.info("Registering sounds for cobblesafari");
        BELL_CHIME = register("bell_chime");
        FLEE_SOUND = register("flee_sound");
        RAINBOW_FEATHER_REVIVE = register("rainbow_feather_revive");
        WARPRIDE_POSITIVE = register("warpride_positive");
        WARPRIDE_NEGATIVE = register("warpride_negative");
        WARPRIDE_PORTAL = register("warpride_portal");
        WARPRIDE_LAUNCH = register("warpride_launch");
        WARPRIDE_MUSIC = register("warpride_music");
    }
}
