// Stand-in for Cobblemon's PlayPosableAnimationPacket: asks the clients around a point to play
// animations on an entity. The stand-in client draws no models, so it sends nothing.
package com.cobblemon.mod.common.net.messages.client.animation;

import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

public class PlayPosableAnimationPacket {
    public PlayPosableAnimationPacket(int entityId, Set<String> animation, List<String> expressions) {
    }

    public void sendToPlayersAround(double x, double y, double z, double distance, class_5321<class_1937> level,
            Predicate<class_3222> exclude) {
    }
}
