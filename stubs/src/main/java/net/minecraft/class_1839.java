// Stand-in for Minecraft's UseAnim (class_1839): how an item is held while used.
package net.minecraft;

/**
 * Four constants only; the game's UseAnim has more.
 */
public enum class_1839 {
    field_8952,
    field_8950,
    field_8949,
    field_8947
}
