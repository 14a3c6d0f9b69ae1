// Stand-in for Minecraft's Fluid (class_3611).
package net.minecraft;

public abstract class class_3611 {
    private final class_3610 defaultState;

    protected class_3611() {
        this.defaultState = new class_3610(this);
    }

    public final class_3610 method_15785() {
        return defaultState;
    }

    public int method_15789(class_4538 level) {
        // The delay is fixed at 5 for every fluid, while in Minecraft each fluid sets its own
        // delay.
        return 5;
    }

    /** The block that stands for this fluid's state (host helper, like createLegacyBlock). */
    protected abstract class_2680 legacyBlock(class_3610 state);

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41173.method_10221(this));
    }
}
