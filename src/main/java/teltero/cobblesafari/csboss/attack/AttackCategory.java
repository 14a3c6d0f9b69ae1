/*
 * Returned by CsBossAttack.category() to classify how each attack covers the arena.
 */
package teltero.cobblesafari.csboss.attack;

/**
 * How an attack covers the arena: fanned out from the boss, aimed at each player, or laid over the
 * floor. Attacks of different categories may run together when the boss allows it.
 */
public enum AttackCategory {
    SPREAD,
    TARGETED,
    AREA
}
