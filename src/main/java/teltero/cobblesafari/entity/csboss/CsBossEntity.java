/*
 * An entity tied to a session id in BossBattleManager: on every server tick it discards itself
 * once that session is gone, so setSessionId must be called right after spawning. Species and an
 * attack counter are synced data for clients. Nothing is saved to NBT, so a reloaded boss has
 * session id 0 and is discarded on its next tick unless BossBattleManager has a session 0.
 */
package teltero.cobblesafari.entity.csboss;

import teltero.cobblesafari.csboss.BossBattleManager;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;

/**
 * The boss of a battle: a Pokémon of its definition's species standing over the trigger block.
 * Weapons do nothing to it; balm calms it. Without its battle it goes.
 */
public class CsBossEntity extends class_1297 {

    private static final class_2940<String> DATA_SPECIES =
            class_2945.method_12791(CsBossEntity.class, class_2943.field_13326);
    /** Counts the attacks started, so clients play the attack animation on each change. */
    private static final class_2940<Integer> DATA_ATTACKS =
            class_2945.method_12791(CsBossEntity.class, class_2943.field_13327);

    /**
     * Neither synced nor saved; only the server tick check reads it.
     */
    private int sessionId;
    /**
     * Server-side only, since it is not part of the synced data.
     */
    private boolean vanished;

    public CsBossEntity(class_1299<? extends CsBossEntity> type, class_1937 level) {
        super(type, level);
        this.field_5960 = true;
        this.method_5875(true);
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public String getSpecies() {
        return this.field_6011.method_12789(DATA_SPECIES);
    }

    public void setSpecies(String species) {
        this.field_6011.method_12778(DATA_SPECIES, species);
    }

    public void triggerAttackAnimation() {
        this.field_6011.method_12778(DATA_ATTACKS, this.field_6011.method_12789(DATA_ATTACKS) + 1);
    }

    /** Hidden during an attack: the splash of a balm misses it then. */
    public boolean isVanished() {
        return vanished;
    }

    public void setVanished(boolean vanished) {
        this.vanished = vanished;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Checked only on a class_3218 level, so client copies never run the session lookup
        // themselves.
        if (method_37908() instanceof class_3218 && BossBattleManager.session(sessionId) == null) {
            method_31472();
        }
    }

    /** Projectiles (balm) hit it. */
    @Override
    public boolean method_5863() {
        return !method_31481();
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Every damage source is refused, whatever the amount.
        return false;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(DATA_SPECIES, "");
        builder.method_56912(DATA_ATTACKS, 0);
    }

    /**
     * Both NBT methods are empty, so sessionId, vanished and species are lost when the entity is
     * reloaded.
     */
    @Override
    protected void method_5749(class_2487 tag) {
    }

    @Override
    protected void method_5652(class_2487 tag) {
    }
}
