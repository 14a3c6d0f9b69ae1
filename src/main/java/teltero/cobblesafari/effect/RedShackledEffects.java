/*
 * Reads the shackle state by checking whether TAG is among the player's method_5752 tags; nothing
 * here adds or removes that tag.
 */
package teltero.cobblesafari.effect;

import net.minecraft.class_3222;

/**
 * The red shackles: a shackled player carries the entity tag {@link #TAG} until freed.
 */
public final class RedShackledEffects {

    private static final String TAG = "cobblesafari.red_shackled";

    private RedShackledEffects() {}

    public static boolean isShackled(class_3222 player) {
        return player.method_5752().contains(TAG);
    }
}
