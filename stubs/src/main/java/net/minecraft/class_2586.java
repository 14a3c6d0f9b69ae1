// Stand-in for Minecraft's BlockEntity (class_2586): data kept beside a block, saved as NBT.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_2586 {
    private final class_2591<?> type;
    @Nullable
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    protected boolean field_11865;
    private class_2680 blockState;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
        this.blockState = state;
    }

    public class_2591<?> method_11017() {
        return type;
    }

    public @Nullable class_1937 method_10997() {
        return field_11863;
    }

    public void method_31662(class_1937 level) {
        this.field_11863 = level;
    }

    public class_2338 method_11016() {
        return field_11867;
    }

    public class_2680 method_11010() {
        return blockState;
    }

    public void method_31664(class_2680 state) {
        this.blockState = state;
    }

    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
    }

    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
    }

    public final void method_58690(class_2487 tag, class_7225.class_7874 registries) {
        // Only the subclass's read runs; Minecraft's BlockEntity also reads stored data components
        // here.
        method_11014(tag, registries);
    }

    public final class_2487 method_38244(class_7225.class_7874 registries) {
        class_2487 tag = new class_2487();
        // The tag holds only what the subclass writes; Minecraft's BlockEntity also writes its
        // data components.
        method_11007(tag, registries);
        return tag;
    }

    public class_2487 method_16887(class_7225.class_7874 registries) {
        return new class_2487();
    }

    public @Nullable class_2596<class_2602> method_38235() {
        return null;
    }

    /** Nothing here keeps whether the block entity changed. */
    public void method_5431() {
    }

    public boolean method_11004(int type, int data) {
        return false;
    }

    public boolean method_11015() {
        return field_11865;
    }

    public void method_11012() {
        this.field_11865 = true;
    }

    public void method_10996() {
        this.field_11865 = false;
    }
}
