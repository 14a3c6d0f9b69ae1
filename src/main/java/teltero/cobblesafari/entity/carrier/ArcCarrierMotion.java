/*
 * Moves a carrier from `from` to `to`, with the horizontal and vertical progress eased by
 * easeInOutCubic. A sine bump of height lift is added; it is zero at both ends and peaks halfway.
 */
package teltero.cobblesafari.entity.carrier;

import net.minecraft.class_243;
import net.minecraft.class_2487;

public record ArcCarrierMotion(class_243 from, class_243 to, double lift, int duration) implements CarrierMotion {

    public static final String TYPE = "arc";

    @Override
    public class_243 position(int elapsed) {
        // Math.max(1, duration) avoids division by zero. Example: duration 20 and elapsed 10 give
        // t 0.5 and eased 0.5, so the point is the midpoint raised by the full lift.
        double t = Math.min(1.0, Math.max(0.0, (double) elapsed / Math.max(1, this.duration)));
        double e = CarrierMotion.easeInOutCubic(t);
        class_243 base = this.from.method_1019(this.to.method_1020(this.from).method_1021(e));
        return base.method_1031(0.0, this.lift * Math.sin(Math.PI * t), 0.0);
    }

    @Override
    public String type() {
        return TYPE;
    }

    @Override
    public class_2487 save() {
        class_2487 tag = new class_2487();
        CarrierMotion.putVec(tag, "From", this.from);
        CarrierMotion.putVec(tag, "To", this.to);
        tag.method_10549("Lift", this.lift);
        tag.method_10569("Duration", this.duration);
        return tag;
    }

    static ArcCarrierMotion load(class_2487 tag) {
        // Duration is clamped to at least 1 on load, although the constructor accepts any value.
        return new ArcCarrierMotion(CarrierMotion.getVec(tag, "From"), CarrierMotion.getVec(tag, "To"),
                tag.method_10574("Lift"), Math.max(1, tag.method_10550("Duration")));
    }
}
