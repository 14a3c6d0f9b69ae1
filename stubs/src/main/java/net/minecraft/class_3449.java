// Stand-in for Minecraft's StructureStart (class_3449): a generated structure that places its pieces
// into a chunk. Stand-in levels keep none.
package net.minecraft;

public abstract class class_3449 {
    public abstract void method_14974(class_5281 level, class_5138 structures, class_2794 generator, class_5819 random,
                                      class_3341 chunkBox, class_1923 chunkPos);
}
