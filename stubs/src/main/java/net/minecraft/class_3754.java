// Stand-in for Minecraft's NoiseBasedChunkGenerator (class_3754): the mod replays its columns and
// surface. No stand-in level generates noise terrain, so these stay abstract.
package net.minecraft;

public abstract class class_3754 extends class_2794 {
    public abstract class_4966 method_26261(int x, int z, class_5539 heightAccessor, class_7138 randomState);

    public abstract void method_41538(class_2791 chunk, class_5868 context, class_7138 randomState, class_5138 structures,
                                      class_4543 biomes, class_2378<class_1959> biomeRegistry, class_6748 blender);
}
