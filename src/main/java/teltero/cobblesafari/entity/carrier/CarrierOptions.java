/*
 * Holds the settings that grab copies onto a new CarrierEntity; locked() gives no dismount, no
 * trail, zero release velocity, no fire clearing and no callback.
 */
package teltero.cobblesafari.entity.carrier;

import net.minecraft.class_2400;
import net.minecraft.class_243;

import org.jetbrains.annotations.Nullable;

public record CarrierOptions(boolean allowDismount, @Nullable class_2400 trail, class_243 releaseVelocity,
        boolean clearFireOnGrab, @Nullable Runnable onRelease) {

    public static CarrierOptions locked() {
        return new CarrierOptions(false, null, class_243.field_1353, false, null);
    }
}
