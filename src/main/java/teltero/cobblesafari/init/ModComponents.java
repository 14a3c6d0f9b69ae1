/*
 * Creates two item data component types, one holding a class_9279 value and one holding a long,
 * and keeps the registered results in static fields. Code elsewhere reads those fields to get or
 * set the values on item stacks.
 */
package teltero.cobblesafari.init;

import com.mojang.serialization.Codec;

import teltero.cobblesafari.CobbleSafari;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9331;

/**
 * The mod's item data components, registered under {@code cobblesafari:<name>}. The fields stay
 * null until register() runs.
 */
public final class ModComponents {

    private ModComponents() {}

    /** The lost-item configuration a template item carries. */
    public static class_9331<class_9279> LOST_ITEM_TEMPLATE;
    /** The game time until which a Stakataka shield rests after blocking. */
    public static class_9331<Long> SHIELD_RECHARGE_UNTIL;

    /**
     * Call this once.
     */
    public static void register() {
        // Each type is built around a codec that decides how its value is encoded. The template
        // reuses the class_9279.field_49303 codec, and the recharge time uses Codec.LONG, so the
        // stored value is a plain long game time.
        LOST_ITEM_TEMPLATE = class_2378.method_10230(class_7923.field_49658, class_2960.method_60655(CobbleSafari.MOD_ID, "lost_item_template"),
                class_9331.<class_9279>method_57873().method_57881(class_9279.field_49303).method_57880());
        SHIELD_RECHARGE_UNTIL = class_2378.method_10230(class_7923.field_49658, class_2960.method_60655(CobbleSafari.MOD_ID, "shield_recharge_until"),
                class_9331.<Long>method_57873().method_57881(Codec.LONG).method_57880());
    }
}
