package teltero.cobblesafari.init;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.entity.SeatEntity;
import teltero.cobblesafari.entity.projectile.BlacephalonBombEntity;
import teltero.cobblesafari.entity.projectile.CelesteelaProjectileEntity;
import teltero.cobblesafari.entity.projectile.NeedleDartEntity;
import teltero.cobblesafari.entity.projectile.PaperPlaneEntity;
import teltero.cobblesafari.entity.projectile.XurkitreeBombEntity;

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
    public static class_1299<NeedleDartEntity> POIPOLE_ARROW;
    public static class_1299<BlacephalonBombEntity> BLACEPHALON_BOMB;
    public static class_1299<XurkitreeBombEntity> XURKITREE_BOMB;
    public static class_1299<CelesteelaProjectileEntity> CELESTEELA_PROJECTILE;
    public static class_1299<PaperPlaneEntity> PAPER_PLANE;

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
        POIPOLE_ARROW = register("poipole_arrow", class_1299.class_1300.<NeedleDartEntity>method_5903(NeedleDartEntity::new, class_1311.field_17715)
                .method_17687(0.5F, 0.5F).method_27299(4).method_27300(20).method_5905("poipole_arrow"));
        BLACEPHALON_BOMB = register("blacephalon_bomb", class_1299.class_1300.<BlacephalonBombEntity>method_5903(BlacephalonBombEntity::new, class_1311.field_17715)
                .method_17687(0.25F, 0.25F).method_27299(4).method_27300(10).method_5905("blacephalon_bomb"));
        XURKITREE_BOMB = register("xurkitree_bomb", class_1299.class_1300.<XurkitreeBombEntity>method_5903(XurkitreeBombEntity::new, class_1311.field_17715)
                .method_17687(0.25F, 0.25F).method_27299(4).method_27300(10).method_5905("xurkitree_bomb"));
        CELESTEELA_PROJECTILE = register("celesteela_projectile", class_1299.class_1300.<CelesteelaProjectileEntity>method_5903(CelesteelaProjectileEntity::new, class_1311.field_17715)
                .method_17687(0.25F, 0.25F).method_27299(4).method_27300(10).method_5905("celesteela_projectile"));
        PAPER_PLANE = register("paper_plane", class_1299.class_1300.<PaperPlaneEntity>method_5903(PaperPlaneEntity::new, class_1311.field_17715)
                .method_17687(0.25F, 0.25F).method_27299(4).method_27300(10).method_5905("paper_plane"));
    }
}
