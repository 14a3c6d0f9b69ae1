// Stand-in for Minecraft's FallingBlock (class_2346): a block with nothing under it falls; here it
// drops straight to the first block that holds it.
package net.minecraft;

public abstract class class_2346 extends class_2248 {
    protected class_2346(class_2251 properties) {
        super(properties);
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean movedByPiston) {
        level.method_39279(pos, this, 2);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        level.method_39279(pos, this, 2);
        return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        if (!method_10128(level.method_8320(pos.method_10074())) || pos.method_10264() <= level.method_31607()) {
            return;
        }
        class_2338 landing = pos;
        while (landing.method_10264() > level.method_31607() && method_10128(level.method_8320(landing.method_10074()))) {
            landing = landing.method_10074();
        }
        // The block moves at once within this tick and no falling block entity is spawned, unlike
        // Minecraft.
        level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        level.method_8652(landing, state, 3);
    }

    public static boolean method_10128(class_2680 state) {
        return state.method_26215() || state.method_45474() || !state.method_26227().method_15769();
    }

    public abstract int method_10130(class_2680 state, class_1922 level, class_2338 pos);
}
