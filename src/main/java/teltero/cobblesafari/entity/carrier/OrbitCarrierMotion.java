/*
 * Circles a centre that may move. Each position call asks the supplier for the centre and keeps
 * the last non-null value. It places the point radius away at an angle that grows from startAngle
 * by `turns` full revolutions over the duration. Y climbs linearly from baseY by rise and ignores
 * the centre's own Y. Only the last centre is saved, so a loaded orbit circles a fixed point.
 */
package teltero.cobblesafari.entity.carrier;

import java.util.function.Supplier;

import net.minecraft.class_243;
import net.minecraft.class_2487;

public final class OrbitCarrierMotion implements CarrierMotion {

    public static final String TYPE = "orbit";

    private final Supplier<class_243> center;
    private final double radius;
    private final double startAngle;
    private final double turns;
    private final double baseY;
    private final double rise;
    private final int duration;
    /**
     * The fallback centre used when the supplier returns null; it is also the value written by
     * save.
     */
    private class_243 lastCenter;

    public OrbitCarrierMotion(Supplier<class_243> center, double radius, double startAngle, double turns,
            double baseY, double rise, int duration) {
        this.center = center;
        this.radius = radius;
        this.startAngle = startAngle;
        this.turns = turns;
        this.baseY = baseY;
        this.rise = rise;
        // Clamped so the division in position never uses zero.
        this.duration = Math.max(1, duration);
        this.lastCenter = center.get();
    }

    @Override
    public class_243 position(int elapsed) {
        class_243 c = this.center.get();
        if (c != null) {
            this.lastCenter = c;
        }
        double t = Math.min(1.0, Math.max(0.0, (double) elapsed / this.duration));
        // Example: turns 1.5, duration 40 and elapsed 20 give t 0.5, so the angle is startAngle +
        // 1.5π and Y is baseY + rise/2.
        double angle = this.startAngle + 2.0 * Math.PI * this.turns * t;
        return new class_243(
                this.lastCenter.field_1352 + Math.cos(angle) * this.radius,
                this.baseY + this.rise * t,
                this.lastCenter.field_1350 + Math.sin(angle) * this.radius);
    }

    @Override
    public int duration() {
        return this.duration;
    }

    @Override
    public String type() {
        return TYPE;
    }

    @Override
    public class_2487 save() {
        class_2487 tag = new class_2487();
        CarrierMotion.putVec(tag, "Center", this.lastCenter);
        tag.method_10549("Radius", this.radius);
        tag.method_10549("StartAngle", this.startAngle);
        tag.method_10549("Turns", this.turns);
        tag.method_10549("BaseY", this.baseY);
        tag.method_10549("Rise", this.rise);
        tag.method_10569("Duration", this.duration);
        return tag;
    }

    static OrbitCarrierMotion load(class_2487 tag) {
        class_243 fixed = CarrierMotion.getVec(tag, "Center");
        // The loaded supplier always returns the saved centre, so a reloaded orbit no longer
        // follows a moving target.
        return new OrbitCarrierMotion(() -> fixed, tag.method_10574("Radius"), tag.method_10574("StartAngle"),
                tag.method_10574("Turns"), tag.method_10574("BaseY"), tag.method_10574("Rise"),
                tag.method_10550("Duration"));
    }
}
