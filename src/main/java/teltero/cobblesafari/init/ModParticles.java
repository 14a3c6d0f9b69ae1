/*
 * Creates three particle types in the cobblesafari namespace and exposes them through static
 * fields that register() fills in.
 */
package teltero.cobblesafari.init;

import teltero.cobblesafari.CobbleSafari;

import net.minecraft.class_2378;
import net.minecraft.class_2396;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModParticles {

    private ModParticles() {}

    /**
     * Stays null until register() runs, so reads before that call get no particle type.
     */
    public static class_2400 RED_MAPLE_LEAVES;
    public static class_2400 ORANGE_MAPLE_LEAVES;
    public static class_2400 YELLOW_MAPLE_LEAVES;

    // Registers a simple particle type under the mod namespace
    private static class_2400 simple(String name) {
        // The result of method_10230 is what register() stores in the static fields.
        return class_2378.method_10230(
                class_7923.field_41180,
                class_2960.method_60655("cobblesafari", name),
                new class_2400(false) {
                    // Overrides method_10295 to return whatever the inherited method_29140 gives.
                    @Override
                    public class_2396 method_10295() {
                        return super.method_29140();
                    }
                }
        );
    }

    public static void register() {
        CobbleSafari.LOGGER.info("Registering particles for cobblesafari");
        // Each name becomes the identifier path, e.g. cobblesafari:red_maple_leaves.
        RED_MAPLE_LEAVES = simple("red_maple_leaves");
        ORANGE_MAPLE_LEAVES = simple("orange_maple_leaves");
        YELLOW_MAPLE_LEAVES = simple("yellow_maple_leaves");
    }
}
