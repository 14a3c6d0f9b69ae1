// Stand-in for Cobblemon's PokeBalls: the ball types the host knows (the Poké Ball).
package com.cobblemon.mod.common.api.pokeball;

import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.pokeball.PokeBall;

import java.util.Map;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

public final class PokeBalls {
    private PokeBalls() {
    }

    public static final PokeBall POKE_BALL = new PokeBall(class_2960.method_60655("cobblemon", "poke_ball"), CobblemonItems.POKE_BALL);
    /**
     * Only the Poké Ball is known here, so any other ball id gives null, while Cobblemon knows
     * many more balls.
     */
    private static final Map<class_2960, PokeBall> ALL = Map.of(POKE_BALL.getName(), POKE_BALL);

    public static @Nullable PokeBall getPokeBall(class_2960 name) {
        return ALL.get(name);
    }
}
