package teltero.cobblesafari.client.effect;

import net.minecraft.class_1799;
import net.minecraft.class_310;

public final class ClientRotomPhoneFx {
    private ClientRotomPhoneFx() {
    }

    /**
     * An empty stack is ignored, so an empty device never triggers the overlay.
     */
    public static void accept(class_1799 device) {
        if (device.method_7960()) {
            return;
        }
        net.minecraft.class_310.method_1551().field_1773.method_3189(device);
    }
}
