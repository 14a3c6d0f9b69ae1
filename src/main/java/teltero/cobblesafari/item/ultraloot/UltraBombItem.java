/*
 * Base for throwable bombs whose entity a subclass supplies through two factories. The thrower
 * factory serves a player's use. The position factory serves the method_58648 override used by
 * dispensers. Either way, the new entity receives the stack. A player's use also plays a sound
 * with a randomly varied pitch, bumps the item's class_3468.field_15372 counter and removes one
 * item. The key given to the constructor chooses the tooltip lines that UltraLootTooltip appends.
 */
package teltero.cobblesafari.item.ultraloot;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_2374;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_3857;
import net.minecraft.class_9463;

/**
 * A bomb thrown like a snowball, or fired by a dispenser. Subclasses pick the entity; the thrown
 * entity carries one item of the stack. The tooltip comes from the key.
 */
public abstract class UltraBombItem extends class_1792 implements class_9463 {
    private static final float THROW_VELOCITY = 1.5F;

    private final String key;

    protected UltraBombItem(class_1792.class_1793 properties, String key) {
        super(properties);
        this.key = key;
    }

    /** The bomb thrown by an entity. */
    protected abstract class_3857 createProjectile(class_1937 level, class_1309 thrower);

    /** The bomb launched from a position, with no thrower. */
    protected abstract class_3857 createProjectile(class_1937 level, double x, double y, double z);

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // The pitch is 0.4 divided by 0.8 plus 0.4 times the random draw: a draw of 0.5 gives a
        // divisor of 1.0 and a pitch of 0.4.
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14873,
                class_3419.field_15254, 0.5F, 0.4F / (level.method_8409().method_43057() * 0.4F + 0.8F));
        // Only the server builds and spawns the bomb, while the counter bump and the shrink below
        // run on both sides.
        if (!level.method_8608()) {
            class_3857 bomb = createProjectile(level, player);
            bomb.method_16940(stack);
            bomb.method_24919(player, player.method_36455(), player.method_36454(), 0.0F, THROW_VELOCITY, 1.0F);
            level.method_8649(bomb);
        }
        player.method_7259(class_3468.field_15372.method_14956(this));
        stack.method_57008(1, player);
        return class_1271.method_29237(stack, level.method_8608());
    }

    /** A dispenser's bomb: built at its mouth, it carries one item of the stack. */
    @Override
    public class_1676 method_58648(class_1937 level, class_2374 pos, class_1799 stack, class_2350 direction) {
        // No thrower is attached here, and unlike method_7836 this path neither spawns the bomb
        // nor shrinks the stack; it only hands the configured bomb back to its caller.
        class_3857 bomb = createProjectile(level, pos.method_10216(), pos.method_10214(), pos.method_10215());
        bomb.method_16940(stack);
        return bomb;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        UltraLootTooltip.append(tooltip, key);
    }
}
