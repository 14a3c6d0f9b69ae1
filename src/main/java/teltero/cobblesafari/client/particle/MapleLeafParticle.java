/*
 * A falling maple leaf particle with a fixed drift heading, a sideways drift that grows over time,
 * and a spin that speeds up. The constructor picks a random heading, spin directions, size and
 * lifetime. Each tick counts the lifetime down, adds drift and the particle's own gravity to its
 * velocity, advances the rotation and moves it. The particle is removed when it lands or when its
 * lifetime runs out.
 */
package teltero.cobblesafari.client.particle;

import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

public class MapleLeafParticle extends class_4003 {
    private static final float DRIFT_SCALE = 0.0022f;

    private static final int LIFETIME = 110;

    private final float phase;
    private final float spinAcceleration;
    private float rotSpeed;

    protected MapleLeafParticle(class_638 level, double x, double y, double z, class_4002 sprites) {
        super(level, x, y, z);
        this.method_18140(sprites);
        this.phase = this.field_3840.method_43057();
        this.rotSpeed = (float) Math.toRadians(this.field_3840.method_43056() ? -28.0D : 28.0D);
        this.spinAcceleration = (float) Math.toRadians(this.field_3840.method_43056() ? -5.0D : 5.0D);
        // This field counts down once per tick and starts at 110 to 149.
        this.field_3847 = LIFETIME + this.field_3840.method_43048(40);
        this.field_3844 = 0.0008f;
        this.field_28786 = 1.0f;
        float size = this.field_3840.method_43056() ? 0.06f : 0.085f;
        this.field_17867 = size;
        this.method_3080(size, size);
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17828;
    }

    @Override
    public void method_3070() {
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;

        if (this.field_3847-- <= 0) {
            this.method_3085();
            return;
        }
        // Age is measured against the fixed LIFETIME rather than the random one, so it starts out
        // negative and curve stays 0 until fewer than 110 ticks remain. For example, with 55 ticks
        // left, curve is 0.5 and swing is 0.5^1.25 ≈ 0.42, so each horizontal axis gains at most
        // about 0.00092 per tick.
        float age = LIFETIME - this.field_3847;
        float curve = Math.clamp(age / LIFETIME, 0.0f, 1.0f);
        double angle = Math.toRadians(this.phase * 360.0f);
        double swing = Math.pow(curve, 1.25D);
        this.field_3852 += Math.cos(angle) * swing * DRIFT_SCALE;
        this.field_3850 += Math.sin(angle) * swing * DRIFT_SCALE;
        this.field_3869 -= this.field_3844;
        // The spin changes by spinAcceleration every 20 ticks. When the two random signs differ, a
        // 28° spin with a -5° acceleration slows down, stops after about 5.6 seconds and then
        // turns the other way.
        this.rotSpeed += this.spinAcceleration / 20.0f;

        this.field_3857 = this.field_3839;
        this.field_3839 += this.rotSpeed / 20.0f;

        this.method_3069(this.field_3852, this.field_3869, this.field_3850);
        if (this.field_3845) {
            this.method_3085();
        }
    }

    public record Provider(class_4002 sprites) implements class_707<class_2400> {
        @Override
        public class_703 method_3090(class_2400 type, class_638 level,
                                                   double x, double y, double z,
                                                   double xSpeed, double ySpeed, double zSpeed) {
            return new MapleLeafParticle(level, x, y, z, this.sprites);
        }
    }
}
