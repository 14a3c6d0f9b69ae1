package teltero.cobblesafari.init;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.entity.SeatEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Every entity type of the mod, registered under {@code cobblesafari:<name>}. The fields stay
 * null until register() runs.
 */
public final class ModEntities {

    private ModEntities() {}

    public static class_1299<SeatEntity> SEAT;

    private static <T extends class_1299<?>> T register(String name, T type) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60655(CobbleSafari.MOD_ID, name), type);
    }

    /**
     * Call this once.
     */
    public static void register() {
        CobbleSafari.LOGGER.info("Registering entities for cobblesafari");
        SEAT = register("seat", class_1299.class_1300.<SeatEntity>method_5903(SeatEntity::new, class_1311.field_17715)
                .method_17687(0.001F, 0.001F).method_27299(10).method_5905("seat"));
    }
}
