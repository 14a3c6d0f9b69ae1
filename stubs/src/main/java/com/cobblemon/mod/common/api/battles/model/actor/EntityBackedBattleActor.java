// Stand-in for Cobblemon's EntityBackedBattleActor: an actor that is an entity in the world.
package com.cobblemon.mod.common.api.battles.model.actor;

import net.minecraft.class_1309;

import org.jetbrains.annotations.Nullable;

public interface EntityBackedBattleActor<T extends class_1309> {
    @Nullable
    T getEntity();
}
