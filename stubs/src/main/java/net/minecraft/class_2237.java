// Stand-in for Minecraft's BaseEntityBlock (class_2237).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/**
 * Unlike the game's BaseEntityBlock, this never offers its block entity as a menu provider.
 */
public abstract class class_2237 extends class_2248 implements class_2343 {
    protected class_2237(class_2251 properties) {
        super(properties);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11455;
    }

    @Override
    protected boolean method_9592(class_2680 state, class_1937 level, class_2338 pos, int type, int data) {
        super.method_9592(state, level, pos, type, data);
        class_2586 be = level.method_8321(pos);
        return be != null && be.method_11004(type, data);
    }

    @SuppressWarnings("unchecked")
    protected static @Nullable <E extends class_2586, A extends class_2586> class_5558<A> method_31618(class_2591<A> actual, class_2591<E> expected, class_5558<? super E> ticker) {
        return expected == actual ? (class_5558<A>) ticker : null;
    }
}
