/*
 * Builds the shared safari setup for tests. It lays a 5 by 5 stone floor at y 63 around the origin
 * of the safari level and opens a timer session that returns the player to ORIGIN. It then
 * teleports the player onto the floor and spawns a drone straight above them.
 */
package teltero.cobblesafari.safari;

import teltero.cobblesafari.Hosts;
import teltero.cobblesafari.data.TimerScope;
import teltero.cobblesafari.entity.SafariDroneEntity;
import teltero.cobblesafari.init.ModEntities;
import teltero.cobblesafari.manager.TimerManager;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import standin.Host;

/** Test helper: the player in the safari on a small stone floor, on a session that returns them to ORIGIN, under a drone. */
public final class SafariWorld {
    private static final String SAFARI = "cobblesafari:domedimension";
    /** Where leaving the safari takes the player, in the overworld. */
    public static final class_2338 ORIGIN = new class_2338(3, 64, 3);

    private SafariWorld() {
    }

    /** Takes the player into the safari at (0.5, 64, 0.5) with a drone above them at the height given; gives back the drone. */
    public static SafariDroneEntity enterUnderADrone(Host host, double droneY) {
        class_3218 safari = Hosts.level(host, SAFARI);
        // x and z run from -2 to 2, so positions up to two blocks from the player still have floor
        // under them.
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                safari.method_8501(new class_2338(x, 63, z), class_2246.field_10340.method_9564());
            }
        }
        // Opens a 6000-tick session for the safari scope, with ORIGIN in the overworld as the
        // return point, before the player is moved in.
        TimerManager.openSession(host.player, TimerScope.parse(SAFARI), 6000, ORIGIN, class_1937.field_25179, null);
        host.player.method_14251(safari, 0.5, 64.0, 0.5, 0.0F, 0.0F);
        SafariDroneEntity drone = ModEntities.SAFARI_DRONE.method_5883(safari);
        // The drone shares the player's x and z, so it is directly overhead at whatever droneY the
        // caller picks.
        drone.method_5814(0.5, droneY, 0.5);
        safari.method_8649(drone);
        return drone;
    }
}
