// Stand-in for Minecraft's MobEffect (class_1291): a kind of effect; each tick it may act on the
// entity that has it.
package net.minecraft;

public class class_1291 {
    /** The category and colour are read by nothing here. */
    protected class_1291(class_4081 category, int color) {
    }

    /** Whether method_5572 runs this tick. */
    public boolean method_5552(int duration, int amplifier) {
        return false;
    }

    /** Acts on the entity; false ends the effect. */
    public boolean method_5572(class_1309 entity, int amplifier) {
        return true;
    }
}
