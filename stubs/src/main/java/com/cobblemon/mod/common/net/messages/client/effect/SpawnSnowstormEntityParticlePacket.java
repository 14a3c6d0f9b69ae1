// Stand-in for Cobblemon's SpawnSnowstormEntityParticlePacket: asks the clients around a point to
// play a snowstorm effect on an entity's locators. The stand-in client draws no particles, so it
// sends nothing.
package com.cobblemon.mod.common.net.messages.client.effect;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

import org.jetbrains.annotations.Nullable;

public class SpawnSnowstormEntityParticlePacket {
    public SpawnSnowstormEntityParticlePacket(class_2960 effectId, int sourceEntityId, List<String> sourceLocators,
            @Nullable Integer targetedEntityId, List<String> targetLocators) {
    }

    public void sendToPlayersAround(double x, double y, double z, double distance, class_5321<class_1937> level,
            Predicate<class_3222> exclude) {
    }
}
