// Stand-in for Minecraft's Particle (class_703): a point that moves, falls and ages on the client;
// it stops on blocks it runs into. Nothing is drawn.
package net.minecraft;

public abstract class class_703 {
    protected final class_638 field_3851;
    protected double field_3858;
    protected double field_3838;
    protected double field_3856;
    protected double field_3874;
    protected double field_3854;
    protected double field_3871;
    protected double field_3852;
    protected double field_3869;
    protected double field_3850;
    protected boolean field_3845;
    protected boolean field_3862;
    protected int field_3866;
    protected int field_3847;
    protected float field_3844;
    protected float field_28786 = 0.98F;
    protected float field_3839;
    protected float field_3857;
    protected float field_3849 = 0.6F;
    protected float field_3867 = 1.8F;
    protected float field_3861 = 1.0F;
    protected float field_3842 = 1.0F;
    protected float field_3859 = 1.0F;
    protected final class_5819 field_3840 = class_5819.method_43047();

    protected class_703(class_638 level, double x, double y, double z) {
        this.field_3851 = level;
        this.field_3858 = this.field_3874 = x;
        this.field_3838 = this.field_3854 = y;
        this.field_3856 = this.field_3871 = z;
        this.field_3847 = (int) (4.0F / (field_3840.method_43057() * 0.9F + 0.1F));
    }

    public abstract class_3999 method_18122();

    public void method_3070() {
        this.field_3858 = field_3874;
        this.field_3838 = field_3854;
        this.field_3856 = field_3871;
        if (field_3866++ >= field_3847) {
            method_3085();
            return;
        }
        // The game also slows horizontal speed by 0.7 each tick the particle is on the ground;
        // this stub does not.
        this.field_3869 -= 0.04 * field_3844;
        method_3069(field_3852, field_3869, field_3850);
        this.field_3852 *= field_28786;
        this.field_3869 *= field_28786;
        this.field_3850 *= field_28786;
    }

    /** Moves by the deltas; running into a block's collision shape stops it there. */
    public void method_3069(double dx, double dy, double dz) {
        // The game sweeps the particle's box against nearby collision shapes and keeps the
        // unblocked axes; this tests only the end point in one block and drops the whole step.
        double nx = field_3874 + dx, ny = field_3854 + dy, nz = field_3871 + dz;
        class_2338 pos = class_2338.method_49637(nx, ny, nz);
        class_265 shape = field_3851.method_8320(pos).method_26220(field_3851, pos);
        if (shape.contains(nx - pos.method_10263(), ny - pos.method_10264(), nz - pos.method_10260())) {
            this.field_3845 = dy < 0;
            this.field_3869 = 0;
            return;
        }
        this.field_3845 = false;
        this.field_3874 = nx;
        this.field_3854 = ny;
        this.field_3871 = nz;
    }

    public void method_3084(float red, float green, float blue) {
        this.field_3861 = red;
        this.field_3842 = green;
        this.field_3859 = blue;
    }

    protected void method_3080(float width, float height) {
        this.field_3849 = width;
        this.field_3867 = height;
    }

    public void method_3085() {
        this.field_3862 = true;
    }

    public boolean method_3086() {
        return !field_3862;
    }

    /** The particle's tint, red, green and blue (host helper). */
    public float[] color() {
        return new float[]{field_3861, field_3842, field_3859};
    }

    /** Where the particle is (host helper). */
    public class_243 position() {
        return new class_243(field_3874, field_3854, field_3871);
    }
}
