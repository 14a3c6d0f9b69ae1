// Stand-in for Minecraft's ParticleType (class_2396).
package net.minecraft;

public abstract class class_2396<T extends class_2394> {
    private final boolean overrideLimiter;

    protected class_2396(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }

    public boolean overridesLimiter() {
        return overrideLimiter;
    }
}
