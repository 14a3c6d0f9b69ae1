/*
 * Crossbow-style launcher configured per instance with an ammo item, a projectile factory, a
 * launch speed and a tooltip key. Using it uncharged starts a charge if ammo can be found.
 * Releasing after at least 25 ticks takes one ammo and stores it in the charged-projectiles
 * component. Using it charged clears that component and, on the server, spawns the factory
 * projectile and costs one durability. Ammo is searched in both hands first, then inventory slots.
 */
package teltero.cobblesafari.item.ultraloot;

import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9278;
import net.minecraft.class_9334;

public class UltraCanonItem extends class_1792 {
    public static final int CHARGE_TICKS = 25;
    private static final int START_SOUND_TICK = 5;
    private static final int MID_SOUND_TICK = 13;

    private final class_1792 ammo;
    /**
     * Builds the shot from the level and the shooter alone. The loaded ammo stack is never passed
     * in, so ammo only gates firing.
     */
    private final BiFunction<class_1937, class_1309, class_1676> projectileFactory;
    private final float velocity;
    private final String tooltipKey;

    public UltraCanonItem(class_1792.class_1793 properties, class_1792 ammo,
                          BiFunction<class_1937, class_1309, class_1676> projectileFactory,
                          float velocity, String tooltipKey) {
        super(properties);
        this.ammo = ammo;
        this.projectileFactory = projectileFactory;
        this.velocity = velocity;
        this.tooltipKey = tooltipKey;
    }

    /**
     * Charged means the component exists and holds at least one stack.
     */
    public static boolean isCharged(class_1799 stack) {
        class_9278 charged = stack.method_57824(class_9334.field_49649);
        return charged != null && !charged.method_57442();
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // A charged use fires at once and starts no new charge in the same use.
        if (isCharged(stack)) {
            shoot(level, player, hand, stack);
            return class_1271.method_22428(stack);
        }
        // Without the field_7477 ability flag, charging is refused when no ammo is found. The ammo
        // itself is taken only on release.
        if (!player.method_31549().field_7477 && findAmmo(player).method_7960()) {
            return class_1271.method_22431(stack);
        }
        player.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    @Override
    public void method_7852(class_1937 level, class_1309 user, class_1799 stack, int remainingUseDuration) {
        if (level.method_8608()) {
            return;
        }
        // Elapsed ticks count up from 0 as the remaining time falls from 28, so server sounds play
        // at ticks 5 and 13.
        int elapsed = method_7881(stack, user) - remainingUseDuration;
        if (elapsed == START_SOUND_TICK) {
            playSound(level, user, class_3417.field_14765.comp_349(), 0.5F);
        } else if (elapsed == MID_SOUND_TICK) {
            playSound(level, user, class_3417.field_14860.comp_349(), 0.5F);
        }
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 level, class_1309 user, int timeLeft) {
        int elapsed = method_7881(stack, user) - timeLeft;
        // Release before 25 ticks does nothing, leaving a window before the 28-tick limit.
        // Remaining 2 means 26 elapsed and loads; remaining 10 means 18 elapsed and does not. An
        // already charged canon is never reloaded.
        if (elapsed < CHARGE_TICKS || isCharged(stack)) {
            return;
        }

        class_1799 loaded = takeAmmo(user);
        // If no ammo can be taken at release, nothing is loaded.
        if (loaded.method_7960()) {
            return;
        }

        stack.method_57379(class_9334.field_49649, class_9278.method_57439(loaded));
        playSound(level, user, class_3417.field_14626.comp_349(), 1.0F);
    }

    private void shoot(class_1937 level, class_1657 player, class_1268 hand, class_1799 stack) {
        // The component is cleared on both sides, but only the server creates the entity and
        // applies the durability loss.
        stack.method_57379(class_9334.field_49649, class_9278.field_49298);
        if (!level.method_8608()) {
            class_1676 projectile = projectileFactory.apply(level, player);
            // Aims along the player's pitch and yaw at this item's velocity, with divergence 1.0.
            projectile.method_24919(player, player.method_36455(), player.method_36454(), 0.0F, velocity, 1.0F);
            level.method_8649(projectile);
            stack.method_7970(1, player, class_1309.method_56079(hand));
        }
        playSound(level, player, class_3417.field_15187, 1.0F);
    }

    private class_1799 findAmmo(class_1657 player) {
        // Hands come before inventory slots, and the first matching stack found wins.
        for (class_1268 hand : class_1268.values()) {
            class_1799 held = player.method_5998(hand);
            if (held.method_31574(ammo)) {
                return held;
            }
        }
        for (int i = 0; i < player.method_31548().method_5439(); ++i) {
            class_1799 slot = player.method_31548().method_5438(i);
            if (slot.method_31574(ammo)) {
                return slot;
            }
        }
        return class_1799.field_8037;
    }

    private class_1799 takeAmmo(class_1309 user) {
        if (user instanceof class_1657 player) {
            // Flagged players get a fresh one-item stack and lose nothing. Others have one item
            // split off the found stack. Non-player users never load.
            if (player.method_31549().field_7477) {
                return new class_1799(ammo);
            }
            class_1799 source = findAmmo(player);
            return source.method_7960() ? class_1799.field_8037 : source.method_7971(1);
        }
        return class_1799.field_8037;
    }

    private static void playSound(class_1937 level, class_1309 user, class_3414 sound, float volume) {
        // Pitch is 1/(r*0.5+1)+0.2 for a random r in [0,1), giving 1.2 at r=0 and close to 0.87 as
        // r nears 1.
        level.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), sound,
                class_3419.field_15248, volume, 1.0F / (level.method_8409().method_43057() * 0.5F + 1.0F) + 0.2F);
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 entity) {
        // Three ticks past CHARGE_TICKS, which sets the release window checked in method_7840.
        return CHARGE_TICKS + 3;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8947;
    }

    @Override
    public boolean method_7838(class_1799 stack) {
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        UltraLootTooltip.append(tooltip, tooltipKey);
        if (isCharged(stack)) {
            // Charged stacks get an extra line naming the ammo item.
            tooltip.add(class_2561.method_43469("tooltip.cobblesafari.canon.charged", ammo.method_7848())
                    .method_27692(class_124.field_1063));
        }
    }
}
