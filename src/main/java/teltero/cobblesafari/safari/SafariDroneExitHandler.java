/*
 * Offers players inside the safari dimension a way out through a drone. Standing still under a
 * matching drone for 60 server ticks, or calling requestExit, sends an accept prompt to the
 * client. Three static collections keyed by player id hold the shared state: OPEN keeps the
 * position where a prompt opened, STANDING keeps the stand-still anchor and counter, and LOCKED
 * blocks a new prompt until the player leaves the drone area. onServerTick must run each tick to
 * cancel prompts on movement and advance the counter, and handleAcceptResponse then moves the
 * player to the stored origin or to the overworld spawn.
 */
package teltero.cobblesafari.safari;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.config.SafariTimerConfig;
import teltero.cobblesafari.data.PlayerTimerData;
import teltero.cobblesafari.entity.SafariDroneEntity;
import teltero.cobblesafari.manager.TimerManager;
import teltero.cobblesafari.network.ModNetworking;
import teltero.cobblesafari.teleporter.TeleporterTickHandler;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class SafariDroneExitHandler {

    public static final String SOURCE = "safari_exit";
    private static final String SAFARI_LOGO_ID = "domedimension";
    /**
     * Counted in calls to onServerTick.
     */
    private static final int STAND_STILL_TICKS = 60;
    /**
     * Squared horizontal distance, so 0.04 allows 0.2 blocks of drift before the player counts as
     * moved.
     */
    private static final double MOVE_THRESHOLD_SQ = 0.04;
    /**
     * Manhattan radius in block coordinates: with 1 the drone's block may be the player's own or
     * one of its four side neighbours, but not a diagonal.
     */
    private static final int AREA_RADIUS = 1;
    /**
     * Height window relative to the player's feet, used both to size the search box and to filter
     * what it finds.
     */
    private static final double MIN_DRONE_HEIGHT = 0.5;
    private static final double MAX_DRONE_HEIGHT = 3.5;

    /**
     * An entry means a prompt is pending, and it suppresses stand-still counting for that player.
     */
    private static final Map<UUID, class_243> OPEN = new HashMap<>();
    private static final Map<UUID, StandStill> STANDING = new HashMap<>();
    private static final Set<UUID> LOCKED = new HashSet<>();

    /**
     * start is re-anchored whenever the player drifts past the threshold, and ticks counts
     * consecutive calls spent within it.
     */
    private static final class StandStill {
        private class_243 start;
        private int ticks;

        private StandStill(class_243 start) {
            this.start = start;
        }
    }

    private SafariDroneExitHandler() {
    }

    public static void requestExit(class_3222 player) {
        // Ignored outside the safari or while a prompt is already pending, so repeated requests
        // don't resend it.
        if (!isInSafari(player) || OPEN.containsKey(player.method_5667())) {
            return;
        }
        open(player);
    }

    private static void open(class_3222 player) {
        UUID id = player.method_5667();
        String dimensionName = class_2561.method_43471("dimension.cobblesafari." + SAFARI_LOGO_ID).getString();
        ModNetworking.sendOpenTpAccept(player, dimensionName, SAFARI_LOGO_ID, false, false, 0, "", SOURCE, false);
        OPEN.put(id, player.method_19538());
        // Dropping the counter means that any later prompt needs a fresh count from zero once the
        // lock is lifted.
        STANDING.remove(id);
        // Stays locked until the player leaves the drone area, so the prompt is not reopened
        LOCKED.add(id);
    }

    public static void onServerTick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID id = player.method_5667();
            if (!isInSafari(player)) {
                clear(id);
                continue;
            }

            class_243 openedAt = OPEN.get(id);
            // While a prompt is pending, counting is skipped. Moving past the threshold from the
            // opening spot closes it, but LOCKED stays, so standing still again reopens nothing
            // until the player leaves the drone area.
            if (openedAt != null) {
                if (horizontalDistanceSq(player.method_19538(), openedAt) > MOVE_THRESHOLD_SQ) {
                    OPEN.remove(id);
                    ModNetworking.sendCloseTpAccept(player);
                    player.method_43496(class_2561.method_43471("cobblesafari.safari_drone.cancelled"));
                }
                continue;
            }

            tickStandStill(player, id);
        }
    }

    private static void tickStandStill(class_3222 player, UUID id) {
        if (!isUnderDrone(player)) {
            STANDING.remove(id);
            LOCKED.remove(id);
            return;
        }

        if (LOCKED.contains(id)) {
            return;
        }

        StandStill standing = STANDING.computeIfAbsent(id, k -> new StandStill(player.method_19538()));
        // Example: a start at x 10.0 and a player at x 10.3 gives 0.09, which is above 0.04, so
        // the anchor moves there and the count restarts.
        if (horizontalDistanceSq(player.method_19538(), standing.start) > MOVE_THRESHOLD_SQ) {
            standing.start = player.method_19538();
            standing.ticks = 0;
            return;
        }

        // The prefix increment makes the 60th still call open the prompt; open then removes
        // STANDING and sets LOCKED, so it fires once.
        if (++standing.ticks >= STAND_STILL_TICKS) {
            open(player);
        }
    }

    private static boolean isUnderDrone(class_3222 player) {
        double feet = player.method_23318();
        // The box extends one block beyond the radius on each horizontal side because the final
        // test below uses block coordinates, and a drone in a neighbouring block can sit nearly
        // two blocks from the player's exact position.
        class_238 search = new class_238(
                player.method_23317() - AREA_RADIUS - 1.0,
                feet + MIN_DRONE_HEIGHT,
                player.method_23321() - AREA_RADIUS - 1.0,
                player.method_23317() + AREA_RADIUS + 1.0,
                feet + MAX_DRONE_HEIGHT,
                player.method_23321() + AREA_RADIUS + 1.0);
        for (SafariDroneEntity drone : player.method_51469().method_8390(SafariDroneEntity.class, search, class_1297::method_5805)) {
            int dx = Math.abs(drone.method_31477() - player.method_31477());
            int dz = Math.abs(drone.method_31479() - player.method_31479());
            double height = drone.method_23318() - feet;
            // Example: player block (5, 5) and drone block (6, 5) give 1 and pass, while (6, 6)
            // gives 2 and fails; a drone 3.0 above the feet lies inside the 0.5 to 3.5 window.
            if (dx + dz <= AREA_RADIUS && height >= MIN_DRONE_HEIGHT && height <= MAX_DRONE_HEIGHT) {
                return true;
            }
        }
        return false;
    }

    public static void handleAcceptResponse(class_3222 player, boolean accepted) {
        // The pending entry is removed first, so a late or repeated response finds nothing and is
        // ignored; a decline or a player already outside the safari also ends here.
        if (OPEN.remove(player.method_5667()) == null || !accepted || !isInSafari(player)) {
            return;
        }

        if (exit(player)) {
            TeleporterTickHandler.setTeleportCooldown(player);
            player.method_43496(class_2561.method_43471("cobblesafari.safari_drone.exited"));
            CobbleSafari.LOGGER.info("Player {} left the Safari through a Safari drone",
                    player.method_5477().getString());
        } else {
            // The player stays in the safari, so the prompt is closed and a failure message is
            // sent.
            ModNetworking.sendCloseTpAccept(player);
            player.method_43496(class_2561.method_43471("cobblesafari.safari_drone.failed"));
        }
    }

    private static boolean exit(class_3222 player) {
        MinecraftServer server = player.method_5682();
        if (server == null) {
            return false;
        }

        class_3218 overworld = server.method_3847(class_1937.field_25179);
        // Either a missing origin position or an unresolved origin dimension skips straight to the
        // spawn fallback.
        PlayerTimerData data = TimerManager.getOrCreateAccount(player, SafariTimerConfig.getSafariDimensionId());
        class_2338 originPos = data.getOriginPos();
        class_3218 originLevel = data.getOriginDimension() == null ? null : server.method_3847(data.getOriginDimension());
        if (originPos != null && originLevel != null) {
            if (relocate(player, originLevel, originPos)) {
                return true;
            }
            // If method_31481 reports true after a failed origin attempt, the spawn attempt is
            // skipped and the exit fails.
            if (player.method_31481()) {
                return false;
            }
        }

        // Fall back to the overworld spawn when the origin is unknown or unreachable
        return overworld != null && relocate(player, overworld, overworld.method_43126());
    }

    private static boolean relocate(class_3222 player, class_3218 level, class_2338 pos) {
        // Adding 0.5 centres the target on the block in x and z, while y stays at the block's
        // bottom.
        return TimerManager.relocate(player, level, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                "safari drone exit");
    }

    private static boolean isInSafari(class_3222 player) {
        return player.method_37908().method_27983().method_29177().equals(SafariTimerConfig.getSafariDimensionRL());
    }

    private static double horizontalDistanceSq(class_243 a, class_243 b) {
        double dx = a.field_1352 - b.field_1352;
        double dz = a.field_1350 - b.field_1350;
        return dx * dx + dz * dz;
    }

    /**
     * onServerTick also calls this for any player found outside the safari.
     */
    public static void clear(UUID playerId) {
        OPEN.remove(playerId);
        STANDING.remove(playerId);
        LOCKED.remove(playerId);
    }
}
