// Stand-in for Minecraft's ClientboundStopSoundPacket (class_2770): stops a sound for a player.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public record class_2770(@Nullable class_2960 name, @Nullable class_3419 source) implements class_2596<class_2602> {
}
