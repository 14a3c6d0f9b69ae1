/*
 * Supplies BlacephalonBombEntity as the projectile for UltraBombItem and passes the
 * "blacephalon_bomb" key to the superclass. One factory builds the bomb from a throwing entity,
 * and the other builds it at given coordinates with no thrower.
 */
package teltero.cobblesafari.item.ultraloot;

import teltero.cobblesafari.entity.projectile.BlacephalonBombEntity;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_3857;

public class BlacephalonBombItem extends UltraBombItem {

    public BlacephalonBombItem(class_1792.class_1793 properties) {
        super(properties, "blacephalon_bomb");
    }

    @Override
    protected class_3857 createProjectile(class_1937 level, class_1309 thrower) {
        return new BlacephalonBombEntity(level, thrower);
    }

    @Override
    protected class_3857 createProjectile(class_1937 level, double x, double y, double z) {
        return new BlacephalonBombEntity(level, x, y, z);
    }
}
