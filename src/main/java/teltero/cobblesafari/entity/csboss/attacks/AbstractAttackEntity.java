/*
 * Base for short-lived attack entities. On each method_5773 call the entity first ages and removes
 * itself once past the lifespan its subclass reports. Otherwise it hands the tick to serverTick
 * when the level is a class_3218, or to clientTick when it is not. The session id and age are
 * written to and read from the entity's tag data, so a reloaded entity keeps both. Subclasses set
 * the session id right after construction and add their synced entries after calling super in
 * method_5693.
 */
package teltero.cobblesafari.entity.csboss.attacks;

import teltero.cobblesafari.csboss.BossBattleManager;
import teltero.cobblesafari.csboss.BossBattleSession;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

/**
 * An entity an attack spawns: it belongs to a battle session by id, floats without physics and
 * removes itself once older than its lifespan.
 */
public abstract class AbstractAttackEntity extends class_1297 {

    private static final String KEY_SESSION = "SessionId";
    private static final String KEY_AGE = "Age";

    /**
     * Zero until setSessionId runs. The battle is looked up through BossBattleManager on every
     * session() call and never held as a reference.
     */
    private int sessionId;
    /**
     * Ticks lived. It is counted up before the lifespan test and kept across reloads by the tag
     * methods below.
     */
    private int age;

    protected AbstractAttackEntity(class_1299<?> type, class_1937 level) {
        super(type, level);
        this.field_5960 = true;
        this.method_5875(true);
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    /** The battle this entity belongs to, or null once it is over. */
    @Nullable
    public BossBattleSession session() {
        return BossBattleManager.session(sessionId);
    }

    /**
     * Read on every tick, so a subclass may return a value that depends on its current state.
     */
    protected abstract int maxLifespan();

    protected void serverTick(class_3218 level) {
    }

    protected void clientTick() {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // The increment comes first. With a lifespan of 40, ticks at age 1 through 40 run, and the
        // tick that raises age to 41 removes the entity without calling either hook.
        if (++age > maxLifespan()) {
            method_31472();
            return;
        }
        if (method_37908() instanceof class_3218 level) {
            serverTick(level);
        } else {
            clientTick();
        }
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5749(class_2487 tag) {
        this.sessionId = tag.method_10550(KEY_SESSION);
        this.age = tag.method_10550(KEY_AGE);
    }

    @Override
    protected void method_5652(class_2487 tag) {
        tag.method_10569(KEY_SESSION, sessionId);
        tag.method_10569(KEY_AGE, age);
    }
}
