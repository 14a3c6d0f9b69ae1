/*
 * Registers the mod's two mob effects and wraps each returned registry holder in an Entry. Other
 * code applies an effect through its Entry's holder field rather than through the effect object.
 */
package teltero.cobblesafari.init;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.effect.GluttonousMobEffect;

import net.minecraft.class_1291;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4081;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

/**
 * The mod's mob effects, registered under {@code cobblesafari:<name>}. Each entry keeps the
 * registry holder that effect instances are made from. The fields stay null until register() runs.
 */
public final class ModEffects {

    private ModEffects() {}

    /** Eating in gluton armor: drains food and grants bonuses by fullness. */
    public static Entry GLUTTONOUS;
    /** The next fall is cancelled, then the effect is removed. */
    public static Entry ROTO_FALL;

    /** A registered effect and its holder. */
    public static final class Entry {
        public final class_6880<class_1291> holder;

        /**
         * The constructor is private, so an Entry only comes from register(name, effect) and
         * always wraps a holder the registry has already returned.
         */
        private Entry(class_6880<class_1291> holder) {
            this.holder = holder;
        }
    }

    private static Entry register(String name, class_1291 effect) {
        // The other init classes use a registry call that hands back the value. This one uses
        // method_47985, which hands back a class_6880 holder, and Entry keeps that holder.
        return new Entry(class_2378.method_47985(class_7923.field_41174, class_2960.method_60655(CobbleSafari.MOD_ID, name), effect));
    }

    /**
     * Call this once.
     */
    public static void register() {
        GLUTTONOUS = register("gluttonous", new GluttonousMobEffect());
        // ROTO_FALL has no class of its own. It is an anonymous class_1291 that overrides nothing,
        // so whatever cancels the fall and then removes the effect is handled outside this class.
        ROTO_FALL = register("roto_fall", new class_1291(class_4081.field_18271, 0x6FB7E8) {});
    }
}
