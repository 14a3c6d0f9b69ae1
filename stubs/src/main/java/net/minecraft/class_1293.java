// Stand-in for Minecraft's MobEffectInstance (class_1293): an effect with its time left and level.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean visible;
    private final boolean showIcon;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public class_6880<class_1291> method_5579() {
        return effect;
    }

    public int method_5584() {
        return duration;
    }

    public int method_5578() {
        return amplifier;
    }

    public boolean method_5591() {
        return ambient;
    }

    public boolean method_5581() {
        return visible;
    }

    public boolean method_5592() {
        return showIcon;
    }

    /** Whether this one should replace the current instance: stronger, or as strong and longer. */
    boolean replaces(class_1293 current) {
        return amplifier > current.amplifier || amplifier == current.amplifier && duration > current.duration;
    }

    /** One tick on the entity; false when the effect is over. */
    boolean tick(class_1309 entity) {
        if (effect.comp_349().method_5552(duration, amplifier) && !effect.comp_349().method_5572(entity, amplifier)) {
            return false;
        }
        // A duration of -1 counts down here and ends the effect after one tick, unlike Minecraft,
        // where -1 marks an infinite effect that never runs out.
        return --duration > 0;
    }
}
