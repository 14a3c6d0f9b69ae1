/*
 * Registers one world generation type built from PlaceOnGroundDecorator.CODEC and keeps it in
 * PLACE_ON_GROUND, linking the id cobblesafari:place_on_ground to that decorator's codec.
 */
package teltero.cobblesafari.init;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.worldgen.PlaceOnGroundDecorator;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4663;
import net.minecraft.class_7923;

/**
 * The mod's world generation types, registered under {@code cobblesafari:<name>}. The fields stay
 * null until register() runs.
 */
public final class ModFeatures {

    private ModFeatures() {}

    public static class_4663<PlaceOnGroundDecorator> PLACE_ON_GROUND;

    /**
     * Call this once.
     */
    public static void register() {
        // The registered class_4663 is built from nothing but the decorator's codec, so it carries
        // no settings of its own.
        PLACE_ON_GROUND = class_2378.method_10230(class_7923.field_41153, class_2960.method_60655(CobbleSafari.MOD_ID, "place_on_ground"),
                new class_4663<>(PlaceOnGroundDecorator.CODEC));
    }
}
