/*
 * Tracks batches of attack tiles over time so an attack can apply an effect once per player per
 * batch. place lays tiles through CsBossSurfaceScanner and records their positions with a warn and
 * active window. tick must get the same tick counter; it drops expired batches and passes each
 * newly stepped-on player to the effect. clear only forgets the batches and leaves the blocks in
 * the world.
 */
package teltero.cobblesafari.csboss.attack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

import teltero.cobblesafari.csboss.BossBattleSession;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * The tiles one attack lays, in batches. A batch warns for its warn ticks, then is active for its
 * active ticks, matching its tile blocks; while active it affects each participant standing on it
 * once.
 */
public final class CsBossTileField {

    /** One placement: where its tiles lie, when they are active and who they already affected. */
    public static final class Batch {
        private final Set<class_2338> tiles = new HashSet<>();
        private final Set<UUID> affected = new HashSet<>();
        private final int activeFrom;
        /**
         * Exclusive end: a batch is active while activeFrom <= tick < activeUntil.
         */
        private final int activeUntil;

        private Batch(int activeFrom, int activeUntil) {
            this.activeFrom = activeFrom;
            this.activeUntil = activeUntil;
        }
    }

    private final List<Batch> batches = new ArrayList<>();

    public void clear() {
        batches.clear();
    }

    /** Lays the tile on each floor block; it is active from nowTick + warnTicks for activeTicks. */
    public void place(class_3218 level, List<class_2338> surfaces, class_2680 tile, int nowTick, int warnTicks,
            int activeTicks) {
        // nowTick 100, warnTicks 20 and activeTicks 40 give a batch active from 120 through 159;
        // tick removes it at 160.
        Batch batch = new Batch(nowTick + warnTicks, nowTick + warnTicks + activeTicks);
        for (class_2338 surface : surfaces) {
            CsBossSurfaceScanner.placeOnSurface(level, surface, tile);
            // Records the block above the floor, where the tile sits, which is the position tick
            // compares each player's position against.
            batch.tiles.add(surface.method_10084());
        }
        batches.add(batch);
    }

    /** Runs the effect for every participant standing on an active batch that has not yet hit them. */
    public void tick(class_3218 level, BossBattleSession session, int nowTick, BiConsumer<class_3222, Batch> effect) {
        // Expired batches are dropped before the loop, so a batch never affects anyone at or after
        // activeUntil.
        batches.removeIf(batch -> nowTick >= batch.activeUntil);
        for (Batch batch : batches) {
            if (nowTick < batch.activeFrom) {
                continue;
            }
            for (class_3222 player : session.aliveParticipants(level)) {
                // add returns false for a UUID already present, so the effect runs once per player
                // per batch even if they stay on the tile. Because of the && order the position is
                // checked first, and a player standing off the tiles does not use up their one
                // hit.
                if (batch.tiles.contains(player.method_24515()) && batch.affected.add(player.method_5667())) {
                    effect.accept(player, batch);
                }
            }
        }
    }
}
