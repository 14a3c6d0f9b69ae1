package teltero.cobblesafari.client;

import net.fabricmc.api.ClientModInitializer;

/**
 * The mod's start on the client: joins the client-side parts (payload receivers, renderers,
 * particle providers, model plugins, item properties, the client tick) to the game.
 */
public class CobbleSafariClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
    }
}
