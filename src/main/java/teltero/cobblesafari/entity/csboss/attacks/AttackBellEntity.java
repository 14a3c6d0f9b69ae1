/*
 * A bell that the boss battle places for participants to break. Each accepted hit from a
 * participant who is not discarded raises a synced counter, and either the third hit or one call
 * to breakByBalm runs breakBell. breakBell sets the local broken flag, plays break particles and a
 * sound on a class_3218 level, then calls method_31472. isBroken checks both that flag and
 * method_31481, so any later hit or balm call is refused. The bell reports itself hittable through
 * method_5863 while not removed and returns false from method_5679 and method_5655.
 */
package teltero.cobblesafari.entity.csboss.attacks;

import teltero.cobblesafari.csboss.BossBattleSession;
import teltero.cobblesafari.csboss.ParticipantState;
import teltero.cobblesafari.init.ModEntities;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Campana que se rompe tras 3 golpes de participantes, o directamente con balm.
 */
public class AttackBellEntity extends AbstractAttackEntity {

    public static final int HITS_TO_BREAK = 3;
    private static final int LIFESPAN = 320;

    /**
     * The hit count is kept in synced data so getHits reads the same value on both sides; it
     * starts at 0 and only method_5643 raises it.
     */
    private static final class_2940<Integer> DATA_HITS =
            class_2945.method_12791(AttackBellEntity.class, class_2943.field_13327);

    /**
     * breakBell sets this before calling method_31472, so a second hit arriving in the same tick
     * sees isBroken as true and cannot break the bell twice.
     */
    private boolean broken;

    public AttackBellEntity(class_1299<? extends AttackBellEntity> type, class_1937 level) {
        super(type, level);
    }

    public static AttackBellEntity spawn(class_3218 level, double x, double y, double z, int sessionId) {
        AttackBellEntity bell = new AttackBellEntity(ModEntities.ATTACK_BELL, level);
        bell.setSessionId(sessionId);
        bell.method_5814(x, y, z);
        level.method_8649(bell);
        return bell;
    }

    @Override
    protected int maxLifespan() {
        return LIFESPAN;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DATA_HITS, 0);
    }

    public int getHits() {
        return this.field_6011.method_12789(DATA_HITS);
    }

    public boolean isBroken() {
        return broken || this.method_31481();
    }

    // Se puede golpear mientras no se haya eliminado; los hits acumulan
    @Override
    public boolean method_5863() {
        return !this.method_31481();
    }

    public boolean method_5732() {
        return true;
    }

    @Override
    public boolean method_5679(class_1282 source) {
        return false;
    }

    @Override
    public boolean method_5655() {
        return false;
    }

    /**
     * Golpes de participantes no descartados acumulan; a los 3 se rompe. Ignora otras fuentes de daño.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // A hit is rejected when the level's field_9236 is true or the bell is already broken, so
        // only one side ever counts hits.
        if (this.method_37908().field_9236 || isBroken()) {
            return false;
        }
        if (!(source.method_5529() instanceof class_3222 attacker)) {
            return false;
        }
        BossBattleSession battle = session();
        // A missing session gives a null state, so hits are refused when the battle is gone, as
        // well as from players outside it or marked discarded.
        ParticipantState state = battle == null ? null : battle.getParticipants().get(attacker.method_5667());
        if (state == null || state.discarded) {
            return false;
        }
        // Trace: counts 0 and 1 become 1 and 2 and only ring the bell at pitch 1.4; count 2
        // becomes 3, rings, reaches HITS_TO_BREAK and breaks the bell.
        int hits = getHits() + 1;
        this.field_6011.method_12778(DATA_HITS, hits);
        this.method_37908().method_43128(null, this.method_23317(), this.method_23318() + 1.5, this.method_23321(),
                class_3417.field_17265, class_3419.field_15251, 0.8f, 1.4f);
        if (hits >= HITS_TO_BREAK) {
            breakBell();
        }
        return true;
    }

    /**
     * Ruptura directa por balm.
     */
    public void breakByBalm() {
        if (this.method_37908().field_9236 || isBroken()) {
            return;
        }
        breakBell();
    }

    private void breakBell() {
        this.broken = true;
        if (this.method_37908() instanceof class_3218 serverLevel) {
            serverLevel.method_14199(
                    new class_2388(class_2398.field_11217, class_2246.field_10205.method_9564()),
                    this.method_23317(), this.method_23318() + 1.2, this.method_23321(), 60, 0.8, 0.8, 0.8, 0.2);
            serverLevel.method_43128(null, this.method_23317(), this.method_23318() + 1.0, this.method_23321(),
                    class_3417.field_17265, class_3419.field_15251, 1.2f, 0.6f);
        }
        method_31472();
    }
}
