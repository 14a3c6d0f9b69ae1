/*
 * Static helper that plays one fixed pickup sound to a server player. It uses a quiet volume and a
 * randomized pitch.
 */
package teltero.cobblesafari.block.misc;

import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

public final class ClaimSounds {
    private ClaimSounds() {
    }

    public static void playPickup(class_3222 player) {
        class_5819 random = player.method_59922();
        float volume = 0.2F;
        // The difference of two draws centres the pitch on 2.0: draws 0.9 and 0.1 give (0.8 × 0.7
        // + 1) × 2 = 3.12, and equal draws give exactly 2.0.
        float pitch = ((random.method_43057() - random.method_43057()) * 0.7F + 1.0F) * 2.0F;
        player.method_17356(class_3417.field_15197, class_3419.field_15248, volume, pitch);
    }
}
