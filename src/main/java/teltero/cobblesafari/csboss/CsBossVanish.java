/*
 * Works out a 20-tick blink schedule that hides and shows an entity while it flees or appears, and
 * plays the flee sound from blink only when t is 0. Callers pass a rising tick count to blink on
 * each tick; setBossHidden sets the boss's vanished state directly.
 */
package teltero.cobblesafari.csboss;

import teltero.cobblesafari.entity.csboss.CsBossEntity;
import teltero.cobblesafari.init.ModSounds;

import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3419;

public final class CsBossVanish {
    public static final int BLINK_TICKS = 20;

    private CsBossVanish() {
    }

    public static boolean visibleWhileFleeing(int t) {
        if (t < 0) return true;
        // From tick 19 onward a fleeing entity stays hidden, so the last tick of the window is
        // already invisible.
        if (t >= BLINK_TICKS - 1) return false;
        // Ticks on which the entity is briefly hidden before it disappears for good
        return switch (t) {
            case 4, 5, 8, 10, 12, 14 -> false;
            default -> true;
        };
    }

    public static boolean visibleWhileAppearing(int t) {
        // Negative ticks keep an appearing entity hidden; for example, t=15 maps to flee tick 4,
        // which is hidden.
        if (t < 0) return false;
        if (t >= BLINK_TICKS) return true;
        // Appearing plays the flee blink pattern in reverse
        return visibleWhileFleeing(BLINK_TICKS - 1 - t);
    }

    public static void blink(class_3218 level, class_1297 entity, int t, boolean appearing) {
        boolean invisible = appearing ? !visibleWhileAppearing(t) : !visibleWhileFleeing(t);
        entity.method_5648(invisible);
        if (t == 0) {
            level.method_43128(null, entity.method_23317(), entity.method_23318(), entity.method_23321(),
                    ModSounds.FLEE_SOUND, class_3419.field_15251, 1.0f, 1.0f);
        }
    }

    public static void setBossHidden(CsBossEntity boss, boolean hidden) {
        boss.setVanished(hidden);
        // Revealing also clears any invisible flag left by blinking, while hiding leaves that flag
        // unchanged.
        if (!hidden) {
            boss.method_5648(false);
        }
    }
}
