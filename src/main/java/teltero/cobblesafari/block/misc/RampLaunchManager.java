/*
 * Records each entity's last launch time per level and uses it to rate-limit the push a ramp
 * gives. Callers pass the ramp's position and state each time an entity touches it, and only the
 * server acts. The weak map lets a level's record go once nothing else holds that level.
 */
package teltero.cobblesafari.block.misc;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2680;

/**
 * Launches living things off a belltower ramp: forward along the ramp's facing and up. A launched
 * entity is not launched again until it has been away from ramps for a moment.
 */
public final class RampLaunchManager {
    private RampLaunchManager() {}

    /** Forward speed given by the ramp, in blocks per tick. */
    public static final double FORWARD_SPEED = 1.4;
    /** Upward speed given by the ramp, in blocks per tick. */
    public static final double UPWARD_SPEED = 0.9;
    /** Ticks before the same entity can be launched again. */
    public static final int COOLDOWN_TICKS = 20;

    private static final Map<class_1937, Map<UUID, Long>> LAST_LAUNCH = new WeakHashMap<>();

    public static void tryLaunch(class_1937 level, class_2338 pos, class_2680 state, class_1297 entity) {
        // Only living entities on the server are launched, and either of two further entity flags
        // stops the launch as well.
        if (level.method_8608() || !(entity instanceof class_1309) || entity.method_7325() || entity.method_5765()) {
            return;
        }
        // Players are also skipped while the checked flag in their abilities is set.
        if (entity instanceof class_1657 player && player.method_31549().field_7479) {
            return;
        }
        Map<UUID, Long> launches = LAST_LAUNCH.computeIfAbsent(level, l -> new java.util.HashMap<>());
        long now = level.method_8510();
        Long last = launches.get(entity.method_5667());
        // The cooldown counts from the last launch: an entity launched at tick 100 is ignored
        // until tick 120. The time is rewritten on every launch, so an entity that stays on a ramp
        // is launched again every 20 ticks.
        if (last != null && now - last < COOLDOWN_TICKS) {
            return;
        }
        launches.put(entity.method_5667(), now);
        class_2350 facing = state.method_11654(class_2383.field_11177);
        // Velocity is replaced, not added to: the facing's x and z components scale FORWARD_SPEED,
        // so a ramp facing east gives (1.4, 0.9, 0).
        entity.method_18800(facing.method_10148() * FORWARD_SPEED, UPWARD_SPEED, facing.method_10165() * FORWARD_SPEED);
        entity.field_6037 = true;
    }
}
