/*
 * Applies boss damage through the battle session. hurt only touches players the session still
 * counts as in the fight, and it marks the participant entry not alive once a hit leaves the
 * player dead. stillInFight finds the player's session from the level, for callers that hold no
 * session.
 */
package teltero.cobblesafari.csboss;

import net.minecraft.class_1282;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Boss damage: it reaches only participants still in the fight. */
public final class CsBossDamage {

    private CsBossDamage() {
    }

    /** Magic damage from the boss. */
    public static void hurt(class_3222 player, BossBattleSession session, float amount) {
        hurt(player, session, player.method_48923().method_48831(), amount);
    }

    /** A player who dies of it is out of the fight. */
    public static void hurt(class_3222 player, BossBattleSession session, class_1282 source, float amount) {
        if (!session.inFight(player)) {
            return;
        }
        player.method_5643(source, amount);
        if (!player.method_5805()) {
            session.getParticipants().get(player.method_5667()).alive = false;
        }
    }

    public static boolean stillInFight(class_3222 player, class_3218 level) {
        BossBattleSession session = BossBattleManager.sessionOf(player, level);
        return session != null && session.inFight(player);
    }
}
