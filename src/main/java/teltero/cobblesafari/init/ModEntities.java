/*
 * Creates every entity type through two builder helpers and stores each type in a static field.
 * misc() gives a type a free width and height and a tracking range of 10 chunks. projectile()
 * gives a square box, a range of 4 and a chosen update interval. Both helpers pass the name to
 * method_5905 as well as to the registry id. After all types exist, three of them get default
 * attributes, which needs their fields to be set first.
 */
package teltero.cobblesafari.init;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.entity.CsTraderEntity;
import teltero.cobblesafari.entity.HikerEntity;
import teltero.cobblesafari.entity.SafariDroneEntity;
import teltero.cobblesafari.entity.SeatEntity;
import teltero.cobblesafari.entity.projectile.BlacephalonBombEntity;
import teltero.cobblesafari.entity.projectile.CelesteelaProjectileEntity;
import teltero.cobblesafari.entity.projectile.NeedleDartEntity;
import teltero.cobblesafari.entity.projectile.PaperPlaneEntity;
import teltero.cobblesafari.entity.projectile.XurkitreeBombEntity;
import teltero.cobblesafari.entity.carrier.CarrierEntity;
import teltero.cobblesafari.entity.csboss.CsBossEntity;
import teltero.cobblesafari.entity.csboss.CsBossMinionEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackAirSlashEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackBellEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackLaneShadowEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackPileProjectileEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackShadowEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackShockwaveEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackTornadoEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackZoneRingEntity;
import teltero.cobblesafari.entity.projectile.ThrownBalmEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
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
    public static class_1299<CarrierEntity> CARRIER;
    public static class_1299<CsBossEntity> CSBOSS;
    public static class_1299<CsBossMinionEntity> CSBOSS_MINION;
    public static class_1299<AttackAirSlashEntity> ATTACK_AIR_SLASH;
    public static class_1299<AttackBellEntity> ATTACK_BELL;
    public static class_1299<AttackLaneShadowEntity> ATTACK_LANE_SHADOW;
    public static class_1299<AttackTornadoEntity> ATTACK_TORNADO;
    public static class_1299<AttackZoneRingEntity> ATTACK_ZONE_RING;
    public static class_1299<AttackShadowEntity> ATTACK_SHADOW;
    public static class_1299<AttackShockwaveEntity> ATTACK_SHOCKWAVE;
    public static class_1299<AttackPileProjectileEntity> ATTACK_PILE_PROJECTILE;
    public static class_1299<ThrownBalmEntity> THROWN_BALM;
    public static class_1299<SafariDroneEntity> SAFARI_DRONE;
    public static class_1299<CsTraderEntity> CS_TRADER;
    public static class_1299<HikerEntity> HIKER;

    /**
     * Returns whatever the registry call returns, typed as T, so each field gets its exact
     * class_1299 type without a cast.
     */
    private static <T extends class_1299<?>> T register(String name, T type) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60655(CobbleSafari.MOD_ID, name), type);
    }

    /**
     * Uses the category class_1311.field_17715 and sets no update interval, so misc types keep the
     * builder's default interval. Because the same name feeds both the id and method_5905, the two
     * always match.
     */
    private static <T extends class_1297> class_1299<T> misc(String name, class_1299.class_4049<T> factory, float width, float height) {
        return register(name, class_1299.class_1300.method_5903(factory, class_1311.field_17715).method_17687(width, height)
                .method_27299(10).method_5905(name));
    }

    /** A square projectile, tracked within 4 chunks and updated every {@code updateInterval} ticks. */
    private static <T extends class_1297> class_1299<T> projectile(String name, class_1299.class_4049<T> factory, float size, int updateInterval) {
        // Shares misc()'s category but passes size as both width and height. For example,
        // ("blacephalon_bomb", 0.25F, 10) gives a 0.25 by 0.25 box, tracked within 4 chunks and
        // updated every 10 ticks.
        return register(name, class_1299.class_1300.method_5903(factory, class_1311.field_17715).method_17687(size, size)
                .method_27299(4).method_27300(updateInterval).method_5905(name));
    }

    /**
     * Call this once.
     */
    public static void register() {
        CobbleSafari.LOGGER.info("Registering entities for cobblesafari");
        // The seat's box is only 0.001 in width and height.
        SEAT = misc("seat", SeatEntity::new, 0.001F, 0.001F);
        // The dart is the one projectile with a 0.5 box and a 20-tick interval. The four after it
        // share 0.25 and 10.
        POIPOLE_ARROW = projectile("poipole_arrow", NeedleDartEntity::new, 0.5F, 20);
        BLACEPHALON_BOMB = projectile("blacephalon_bomb", BlacephalonBombEntity::new, 0.25F, 10);
        XURKITREE_BOMB = projectile("xurkitree_bomb", XurkitreeBombEntity::new, 0.25F, 10);
        CELESTEELA_PROJECTILE = projectile("celesteela_projectile", CelesteelaProjectileEntity::new, 0.25F, 10);
        PAPER_PLANE = projectile("paper_plane", PaperPlaneEntity::new, 0.25F, 10);
        CARRIER = misc("carrier", CarrierEntity::new, 0.5F, 0.5F);
        // The boss has the largest box here, 2.5 wide and 4.0 high. Its minion and every attack
        // entity are misc types, so they use the 10-chunk range and the default interval, not the
        // projectile settings.
        CSBOSS = misc("csboss", CsBossEntity::new, 2.5F, 4.0F);
        CSBOSS_MINION = misc("csboss_minion", CsBossMinionEntity::new, 1.0F, 1.0F);
        ATTACK_AIR_SLASH = misc("attack_air_slash", AttackAirSlashEntity::new, 1.6F, 0.5F);
        ATTACK_BELL = misc("attack_bell", AttackBellEntity::new, 1.2F, 2.0F);
        // The lane shadow, zone ring, shadow and shockwave all share a flat box, 1.0 wide and 0.1
        // high.
        ATTACK_LANE_SHADOW = misc("attack_lane_shadow", AttackLaneShadowEntity::new, 1.0F, 0.1F);
        ATTACK_TORNADO = misc("attack_tornado", AttackTornadoEntity::new, 1.5F, 3.0F);
        ATTACK_ZONE_RING = misc("attack_zone_ring", AttackZoneRingEntity::new, 1.0F, 0.1F);
        ATTACK_SHADOW = misc("attack_shadow", AttackShadowEntity::new, 1.0F, 0.1F);
        ATTACK_SHOCKWAVE = misc("attack_shockwave", AttackShockwaveEntity::new, 1.0F, 0.1F);
        ATTACK_PILE_PROJECTILE = misc("attack_pile_projectile", AttackPileProjectileEntity::new, 0.8F, 0.8F);
        // The thrown balm goes through misc(), not projectile(). Despite its 0.25 size it
        // therefore keeps the 10-chunk range and the default update interval.
        THROWN_BALM = misc("thrown_balm", ThrownBalmEntity::new, 0.25F, 0.25F);
        SAFARI_DRONE = misc("safari_drone", SafariDroneEntity::new, 1.0F, 1.0F);
        CS_TRADER = misc("cs_trader", CsTraderEntity::new, 0.6F, 1.95F);
        HIKER = misc("hiker", HikerEntity::new, 0.6F, 1.95F);
        // The attribute calls must come after the assignments above, because each call passes a
        // field that would still be null before them. The drone takes its own set from
        // SafariDroneEntity.createAttributes(), while the trader and the hiker reuse the shared
        // class_1308.method_26828() set.
        FabricDefaultAttributeRegistry.register(SAFARI_DRONE, SafariDroneEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(CS_TRADER, class_1308.method_26828());
        FabricDefaultAttributeRegistry.register(HIKER, class_1308.method_26828());
    }
}
