/*
 * Defines the contract every boss attack implements so the session can drive it tick by tick.
 * category() places the attack among the others, and isDone tells the session when to stop calling
 * tick.
 */
package teltero.cobblesafari.csboss.attack;

import teltero.cobblesafari.csboss.BossBattleSession;
import teltero.cobblesafari.entity.csboss.CsBossEntity;

import net.minecraft.class_3218;

/**
 * One boss attack. The session calls begin once, then tick every server tick until isDone; begin
 * resets the attack, so one instance can run again.
 */
public interface CsBossAttack {

    AttackCategory category();

    void begin(class_3218 level, BossBattleSession session, CsBossEntity boss);

    void tick(class_3218 level, BossBattleSession session, CsBossEntity boss);

    boolean isDone();
}
