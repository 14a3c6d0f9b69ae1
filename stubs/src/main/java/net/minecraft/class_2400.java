// Stand-in for Minecraft's SimpleParticleType (class_2400): a particle type that is its own options.
package net.minecraft;

public class class_2400 extends class_2396<class_2400> implements class_2394 {
    /**
     * overrideLimiter is ignored here; the game's particle type stores it.
     */
    public class_2400(boolean overrideLimiter) {
    }

    /** The type itself (the options of a simple particle are the type). */
    public class_2400 method_29140() {
        return this;
    }

    @Override
    public class_2396<?> method_10295() {
        return this;
    }
}
