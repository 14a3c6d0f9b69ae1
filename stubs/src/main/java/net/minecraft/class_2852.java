// Stand-in for Minecraft's ChunkSerializer (class_2852): the kind of a saved chunk from its status.
package net.minecraft;

public final class class_2852 {
    private class_2852() {
    }

    public static class_2808 method_12377(class_2487 tag) {
        return "minecraft:full".equals(tag.method_10558("Status")) ? class_2808.field_12807 : class_2808.PROTOCHUNK;
    }
}
