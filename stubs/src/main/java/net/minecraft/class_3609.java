// Stand-in for Minecraft's FlowingFluid (class_3609): here a fluid with a source and a flowing form
// that does not spread.
package net.minecraft;

import java.util.function.Supplier;

public class class_3609 extends class_3611 {
    private final boolean source;
    private final Supplier<class_3609> other;
    private final Supplier<class_2248> block;

    public class_3609(boolean source, Supplier<class_3609> other, Supplier<class_2248> block) {
        this.source = source;
        this.other = other;
        this.block = block;
    }

    /**
     * isFalling is ignored and the plain default state is returned, while Minecraft sets the
     * FALLING property from it.
     */
    public class_3610 method_15729(boolean isFalling) {
        class_3609 src = source ? this : other.get();
        return src.method_15785();
    }

    @Override
    protected class_2680 legacyBlock(class_3610 state) {
        return block.get().method_9564();
    }
}
