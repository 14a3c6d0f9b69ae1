// Stand-in for Minecraft's ClientboundSetTitlesAnimationPacket (class_5905): title fade timings.
package net.minecraft;

public record class_5905(int fadeIn, int stay, int fadeOut) implements class_2596<class_2602> {
}
