// Stand-in for Minecraft's LevelAccessor (class_1936).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public interface class_1936 extends class_4538, class_1924, class_1945, class_3746 {
    @Override
    default boolean method_16358(class_2338 pos, java.util.function.Predicate<class_2680> test) {
        return test.test(method_8320(pos));
    }

    class_6756<class_2248> method_8397();

    class_6756<class_3611> method_8405();

    default void method_39279(class_2338 pos, class_2248 block, int delay) {
        method_8397().schedule(pos, block, delay);
    }

    default void method_39281(class_2338 pos, class_3611 fluid, int delay) {
        method_8405().schedule(pos, fluid, delay);
    }

    class_5819 method_8409();

    @Nullable
    MinecraftServer method_8503();

    void method_8396(@Nullable class_1657 player, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch);

    void method_8406(class_2394 particle, double x, double y, double z, double dx, double dy, double dz);

    void method_8444(@Nullable class_1657 player, int type, class_2338 pos, int data);

    default void method_20290(int type, class_2338 pos, int data) {
        method_8444(null, type, pos, data);
    }

    void method_43276(class_6880<class_5712> event, class_2338 pos, class_5712.class_7397 emitter);

    default void method_33596(@Nullable class_1297 entity, class_6880<class_5712> event, class_2338 pos) {
        method_43276(event, pos, new class_5712.class_7397(entity, null));
    }

    /** Updates the neighbour's shape against the state beside it and sets the result. */
    default void method_42308(class_2350 direction, class_2680 neighborState, class_2338 pos, class_2338 neighborPos, int flags, int recursionLeft) {
        // Runs for every state here, while the game skips redstone wire when flag 128 is set.
        class_2680 state = method_8320(pos);
        class_2680 updated = state.method_26191(direction, neighborState, this, pos, neighborPos);
        class_2248.method_30094(state, updated, this, pos, flags, recursionLeft);
    }
}
