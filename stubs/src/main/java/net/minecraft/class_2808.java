// Stand-in for Minecraft's ChunkType (class_2808): a chunk still generating, or a full level chunk.
package net.minecraft;

public enum class_2808 {
    PROTOCHUNK,
    field_12807
}
