// Stand-in for Cobblemon's BattleRegistry: the battles running, by player. The stand-in runs none.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;

import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

public final class BattleRegistry {
    public static final BattleRegistry INSTANCE = new BattleRegistry();

    private BattleRegistry() {
    }

    /**
     * Always null in this stub; Cobblemon returns the player's running battle.
     */
    public static @Nullable PokemonBattle getBattleByParticipatingPlayer(class_3222 player) {
        return null;
    }
}
