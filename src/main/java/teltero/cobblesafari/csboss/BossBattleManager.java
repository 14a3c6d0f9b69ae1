/*
 * Keeps the running boss battles in one static map keyed by session id in insertion order, and
 * routes server events to them. tryActivate refuses a second battle at the same trigger or an
 * unknown boss id; otherwise it creates, stores and starts a session. tick advances every session
 * of the given server and drops those that report they are over. stopAll ends every battle as a
 * loss. A balm hit reaches its session either through the boss's session id or through the minion.
 */
package teltero.cobblesafari.csboss;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import teltero.cobblesafari.block.csboss.CsBossTriggerBlockEntity;
import teltero.cobblesafari.entity.csboss.CsBossEntity;
import teltero.cobblesafari.entity.csboss.CsBossMinionEntity;

import net.minecraft.class_1269;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/** The boss battles running on the server, one per trigger block. */
public final class BossBattleManager {

    /**
     * Ids come from nextId, which only counts up, so an ended battle's id is not reused during a
     * run.
     */
    private static final Map<Integer, BossBattleSession> SESSIONS = new LinkedHashMap<>();
    private static int nextId = 1;

    private BossBattleManager() {
    }

    /** Starts the trigger's boss battle for the players in its arena, unless one runs there already. */
    public static class_1269 tryActivate(class_3222 player, class_3218 level, class_2338 pos, CsBossTriggerBlockEntity be) {
        // Sessions match on level and exact trigger position, so triggers at different positions
        // may run battles at the same time.
        if (SESSIONS.values().stream().anyMatch(session -> session.isAt(level, pos))) {
            player.method_43496(class_2561.method_43471("cobblesafari.csboss.already_active"));
            return class_1269.field_5814;
        }
        CsBossDefinition definition = CsBossDefinitions.get(be.getBossId());
        if (definition == null) {
            player.method_43496(class_2561.method_43469("cobblesafari.csboss.unknown_boss", be.getBossId()));
            return class_1269.field_5814;
        }
        BossBattleSession session = new BossBattleSession(nextId++, level, pos.method_10062(), definition);
        SESSIONS.put(session.getId(), session);
        session.start();
        return class_1269.field_5812;
    }

    /** Runs the battles of this server for one tick; finished ones are dropped. */
    public static void tick(MinecraftServer server) {
        // The server check comes first, so && keeps tick from running for sessions of another
        // server, and those sessions are not removed.
        SESSIONS.values().removeIf(session -> session.level().method_8503() == server && session.tick());
    }

    /** Ends every battle, as the server stops. */
    public static void stopAll() {
        // Each session ends with false, so participants get the loss message and no win is
        // credited; the map is emptied afterwards.
        for (BossBattleSession session : List.copyOf(SESSIONS.values())) {
            session.end(false);
        }
        SESSIONS.clear();
    }

    @Nullable
    public static BossBattleSession session(int id) {
        return SESSIONS.get(id);
    }

    @Nullable
    static BossBattleSession sessionOf(class_3222 player, class_3218 level) {
        for (BossBattleSession session : SESSIONS.values()) {
            // Returns the first session, in start order, in the same level whose participants
            // include the player's UUID, even if that player has since left the fight.
            if (session.level() == level && session.getParticipants().containsKey(player.method_5667())) {
                return session;
            }
        }
        return null;
    }

    public static void healBoss(BossBattleSession session, int percent) {
        session.heal(percent);
    }

    /** A balm reached the boss. */
    public static void onBalmHit(CsBossEntity boss) {
        BossBattleSession session = SESSIONS.get(boss.getSessionId());
        // The identity check ignores a boss whose session id points at no session, or at a session
        // holding a different boss entity.
        if (session != null && session.boss() == boss) {
            session.calm();
        }
    }

    /** A balm reached a minion that stands in for the hidden boss: it calms the boss and goes. */
    public static void onBalmProxyHit(CsBossMinionEntity minion) {
        BossBattleSession session = minion.session();
        // A minion with no session calms nothing and is left in place.
        if (session != null) {
            session.calm();
            minion.method_31472();
        }
    }
}
