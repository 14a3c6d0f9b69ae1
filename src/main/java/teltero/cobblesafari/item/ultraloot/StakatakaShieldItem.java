/*
 * Blocking item that rests after each block. onBlocked damages the shield, grants absorption and
 * regeneration, plays a sound, and stores a recharge-until game time in SHIELD_RECHARGE_UNTIL
 * along with a matching item cooldown. Use refuses to raise the shield while isResting reports
 * that this time has not yet passed.
 */
package teltero.cobblesafari.item.ultraloot;

import java.util.List;

import teltero.cobblesafari.init.ModComponents;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class StakatakaShieldItem extends class_1792 {
    public static final int MAX_DURABILITY = 32;
    private static final int REST_TICKS_PER_DAMAGE = 80;
    private static final int BOOST_TICKS = 200;
    private static final int ABSORPTION_AMPLIFIER = 3;
    private static final int REGENERATION_AMPLIFIER = 1;

    public StakatakaShieldItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /**
     * An unset component means the shield is not resting. Otherwise it rests while the world time
     * is below the stored time.
     */
    public static boolean isResting(class_1799 stack, class_1937 level) {
        Long until = stack.method_57824(ModComponents.SHIELD_RECHARGE_UNTIL);
        return until != null && level.method_8510() < until;
    }

    public static void onBlocked(class_1657 player, class_1799 stack) {
        class_1937 level = player.method_37908();
        class_1268 hand = player.method_6058();

        // Damage goes to the slot of the hand currently in use.
        stack.method_7970(1, player, class_1309.method_56079(hand));
        player.method_6092(new class_1293(class_1294.field_5898, BOOST_TICKS, ABSORPTION_AMPLIFIER));
        player.method_6092(new class_1293(class_1294.field_5924, BOOST_TICKS, REGENERATION_AMPLIFIER));
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15150, class_3419.field_15248, 1.0F, 0.8F + level.method_8409().method_43057() * 0.4F);

        // An empty stack here means the block broke the shield, so no rest is recorded.
        if (!stack.method_7960()) {
            // The rest scales with total damage, not just this hit: damage 5 gives 400 ticks, and
            // damage 31 of 32 gives 2480.
            int restTicks = REST_TICKS_PER_DAMAGE * stack.method_7919();
            stack.method_57379(ModComponents.SHIELD_RECHARGE_UNTIL, level.method_8510() + restTicks);
            player.method_7357().method_7906(stack.method_7909(), restTicks);
        }
        // Ends the current use, so blocking again needs a fresh use.
        player.method_6021();
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Fails while resting; otherwise the shield is held for up to 72000 ticks.
        if (isResting(stack, level)) {
            return class_1271.method_22431(stack);
        }
        player.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8949;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 entity) {
        return 72000;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        UltraLootTooltip.append(tooltip, "stakataka_shield");
    }
}
