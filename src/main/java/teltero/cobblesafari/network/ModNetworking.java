package teltero.cobblesafari.network;

import teltero.cobblesafari.CobbleSafari;

/**
 * The mod's payload types and their server receivers. Each payload is registered with its codec
 * for its direction; client receivers are joined in ClientNetworking.
 */
public final class ModNetworking {

    private ModNetworking() {}

    /**
     * Call this once, during common start.
     */
    public static void register() {
        CobbleSafari.LOGGER.info("Registering payloads for cobblesafari");
    }
}
