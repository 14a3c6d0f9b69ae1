// Stand-in for Minecraft's SingleQuadParticle (class_3940).
package net.minecraft;

public abstract class class_3940 extends class_703 {
    /**
     * Fixed at 0.1 here; the game picks a random size from 0.1 to 0.2.
     */
    protected float field_17867 = 0.1F;

    protected class_3940(class_638 level, double x, double y, double z) {
        super(level, x, y, z);
    }
}
