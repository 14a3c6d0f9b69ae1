package teltero.cobblesafari;

import teltero.cobblesafari.init.ModParticles;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's start on the common side: registers everything the mod adds, then joins its handlers
 * to the game's events.
 */
public class CobbleSafari implements ModInitializer {

    public static final String MOD_ID = "cobblesafari";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModParticles.register();
    }
}
