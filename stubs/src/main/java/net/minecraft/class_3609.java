// Stand-in for Minecraft's FlowingFluid (class_3609): here a fluid with a source and a flowing form
// that does not spread.
package net.minecraft;

import java.util.function.Supplier;

public class class_3609 extends class_3611 {
    private final boolean source;
    private final Supplier<class_3609> other;
    private final Supplier<class_2248> block;
    private final class_3610 falling;

    public class_3609(boolean source, Supplier<class_3609> other, Supplier<class_2248> block) {
        this.source = source;
        this.other = other;
        this.block = block;
        this.falling = new class_3610(this, source, 8);
    }

    public class_3610 method_15729(boolean isFalling) {
        class_3609 src = source ? this : other.get();
        return src.method_15785();
    }

    public class_3609 method_15751() {
        return source ? other.get() : this;
    }

    public class_3609 method_15750() {
        return source ? this : other.get();
    }

    @Override
    public boolean method_15780(class_3611 fluid) {
        return fluid == this || fluid == other.get();
    }

    @Override
    protected class_2680 legacyBlock(class_3610 state) {
        return block.get().method_9564();
    }
}
