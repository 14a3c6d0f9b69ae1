// Stand-in for Cobblemon's SpawnSnowstormParticlePacket: asks the clients around a point to play a
// snowstorm (Bedrock particle) effect. The stand-in client draws no particles, so it sends nothing.
package com.cobblemon.mod.common.net.messages.client.effect;

import java.util.function.Predicate;

import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

public class SpawnSnowstormParticlePacket {
    public SpawnSnowstormParticlePacket(class_2960 effectId, class_243 position) {
    }

    public void sendToPlayersAround(double x, double y, double z, double distance, class_5321<class_1937> level,
            Predicate<class_3222> exclude) {
    }
}
