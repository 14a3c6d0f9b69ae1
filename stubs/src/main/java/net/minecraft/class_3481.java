// Stand-in for Minecraft's BlockTags (class_3481): the block tags this mod and the host read.
package net.minecraft;

public final class class_3481 {
    private class_3481() {
    }

    public static final class_6862<class_2248> field_26983 = create("candles");
    public static final class_6862<class_2248> DIRT = create("dirt");
    public static final class_6862<class_2248> LOGS = create("logs");
    public static final class_6862<class_2248> CLIMBABLE = create("climbable");

    private static class_6862<class_2248> create(String name) {
        return new class_6862<>(class_7924.field_41254, class_2960.method_60656(name));
    }
}
