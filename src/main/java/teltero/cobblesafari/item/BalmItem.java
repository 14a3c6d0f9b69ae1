/*
 * Throws a ThrownBalmEntity from the used hand. A sound plays on both sides, and only the server
 * builds, aims and spawns the entity. One item then leaves the stack on both sides.
 */
package teltero.cobblesafari.item;

import teltero.cobblesafari.entity.projectile.ThrownBalmEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/** A balm to throw at a raging boss. */
public class BalmItem extends class_1792 {

    private static final float SPEED = 1.5F;

    public BalmItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14873, class_3419.field_15254, 0.5F, 0.4F);
        // The client skips the spawn but still shrinks the stack and returns it, using
        // method_8608() as the result flag.
        if (!level.method_8608()) {
            ThrownBalmEntity balm = new ThrownBalmEntity(level, player);
            balm.method_16940(stack);
            balm.method_24919(player, player.method_36455(), player.method_36454(), 0.0F, SPEED, 1.0F);
            level.method_8649(balm);
        }
        stack.method_57008(1, player);
        return class_1271.method_29237(stack, level.method_8608());
    }
}
