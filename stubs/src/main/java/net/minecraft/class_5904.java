// Stand-in for Minecraft's ClientboundSetTitleTextPacket (class_5904): a title shown to a player.
package net.minecraft;

public record class_5904(class_2561 text) implements class_2596<class_2602> {
}
