/*
 * A lobbed attack. spawn fills the flight fields and the synced kind, places the entity at from
 * and adds it to the level. Each server tick then moves it one step along a parabola toward to. On
 * the tick where flown reaches flightTicks, it damages the session's alive participants near to
 * and removes itself. The client copy only emits the kind's trail particle at its current
 * position. The flight fields are set only in spawn, so the client reads nothing but the kind,
 * through the data tracker.
 */
package teltero.cobblesafari.entity.csboss.attacks;

import teltero.cobblesafari.csboss.BossBattleSession;
import teltero.cobblesafari.csboss.CsBossDamage;
import teltero.cobblesafari.init.ModEntities;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * A pile lobbed from one point to another along an arc, landing after its flight time; on landing
 * it hurts the participants within its impact radius and is gone.
 */
public class AttackPileProjectileEntity extends AbstractAttackEntity {

    /**
     * The kind travels as its ordinal in an integer entry, and getKind maps it back by position in
     * PileKind.values().
     */
    private static final class_2940<Integer> DATA_KIND =
            class_2945.method_12791(AttackPileProjectileEntity.class, class_2943.field_13327);

    private class_243 from = class_243.field_1353;
    private class_243 to = class_243.field_1353;
    private int flightTicks = 1;
    private double arc;
    private int impactRadius;
    private float damage;
    /**
     * Ticks of flight completed. It drives the arc fraction t and decides the landing tick.
     */
    private int flown;

    public AttackPileProjectileEntity(class_1299<? extends AttackPileProjectileEntity> type, class_1937 level) {
        super(type, level);
    }

    public static AttackPileProjectileEntity spawn(class_3218 level, class_243 from, class_243 to, int sessionId, PileKind kind,
            int flightTicks, double arc, int impactRadius, float damage) {
        AttackPileProjectileEntity pile = new AttackPileProjectileEntity(ModEntities.ATTACK_PILE_PROJECTILE, level);
        pile.setSessionId(sessionId);
        pile.from = from;
        pile.to = to;
        // Clamped to at least 1 so the division in serverTick never divides by zero; a request of
        // 0 ticks lands on the first tick.
        pile.flightTicks = Math.max(1, flightTicks);
        pile.arc = arc;
        pile.impactRadius = impactRadius;
        pile.damage = damage;
        pile.field_6011.method_12778(DATA_KIND, kind.ordinal());
        pile.method_5808(from.field_1352, from.field_1351, from.field_1350, 0.0F, 0.0F);
        level.method_8649(pile);
        return pile;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DATA_KIND, 0);
    }

    public PileKind getKind() {
        return PileKind.values()[this.field_6011.method_12789(DATA_KIND)];
    }

    @Override
    protected int maxLifespan() {
        // Where field_9236 is set, the lifespan is unbounded, so that copy lasts until it is
        // removed from elsewhere. On the other side, flightTicks + 1 leaves a spare tick past
        // landing, and serverTick normally removes the pile first.
        return method_37908().field_9236 ? Integer.MAX_VALUE : flightTicks + 1;
    }

    @Override
    protected void serverTick(class_3218 level) {
        // t steps through 1/flightTicks up to 1. With flightTicks 10, the fifth tick gives t = 0.5
        // and the tenth gives 1.
        double t = Math.min(1.0, ++flown / (double) flightTicks);
        // Straight-line interpolation from from to to, plus a lift of arc * 4t(1 - t). The lift is
        // 0 at both ends and exactly arc at t = 0.5, so arc is the peak height above the line.
        class_243 p = from.method_1019(to.method_1020(from).method_1021(t)).method_1031(0.0, arc * 4.0 * t * (1.0 - t), 0.0);
        method_5814(p.field_1352, p.field_1351, p.field_1350);
        if (flown < flightTicks) {
            return;
        }
        BossBattleSession session = session();
        if (session != null) {
            for (class_3222 player : session.aliveParticipants(level)) {
                // Distance is measured to the target point rather than the pile's own position.
                // The bound is inclusive, so a player exactly impactRadius away is hit.
                if (player.method_19538().method_1022(to) <= impactRadius) {
                    CsBossDamage.hurt(player, session, damage);
                }
            }
        }
        // Removal happens even without a session, so a pile that outlives its battle still
        // vanishes on landing without hurting anyone.
        method_31472();
    }

    @Override
    protected void clientTick() {
        method_37908().method_8406(getKind().trail(), method_23317(), method_23318(), method_23321(), 0.0, 0.0, 0.0);
    }
}
