/*
 * Routes the saving and loading of motions through a "Type" string: save adds motion.type() to the
 * motion's own tag, and load switches on that string to the matching static loader.
 */
package teltero.cobblesafari.entity.carrier;

import net.minecraft.class_2487;

import org.jetbrains.annotations.Nullable;

public final class CarrierMotions {

    private CarrierMotions() {
    }

    public static class_2487 save(CarrierMotion motion) {
        class_2487 tag = motion.save();
        tag.method_10582("Type", motion.type());
        return tag;
    }

    @Nullable
    public static CarrierMotion load(class_2487 tag) {
        // Any Type not matching a known TYPE constant returns null rather than throwing.
        return switch (tag.method_10558("Type")) {
            case ArcCarrierMotion.TYPE -> ArcCarrierMotion.load(tag);
            case OrbitCarrierMotion.TYPE -> OrbitCarrierMotion.load(tag);
            default -> null;
        };
    }
}
