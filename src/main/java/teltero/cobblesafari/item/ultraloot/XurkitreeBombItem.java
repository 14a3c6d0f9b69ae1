/*
 * Supplies XurkitreeBombEntity as the projectile for UltraBombItem and passes the "xurkitree_bomb"
 * key to the superclass. One factory builds the bomb from a throwing entity, and the other builds
 * it at given coordinates with no thrower.
 */
package teltero.cobblesafari.item.ultraloot;

import teltero.cobblesafari.entity.projectile.XurkitreeBombEntity;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_3857;

public class XurkitreeBombItem extends UltraBombItem {

    public XurkitreeBombItem(class_1792.class_1793 properties) {
        super(properties, "xurkitree_bomb");
    }

    @Override
    protected class_3857 createProjectile(class_1937 level, class_1309 thrower) {
        return new XurkitreeBombEntity(level, thrower);
    }

    @Override
    protected class_3857 createProjectile(class_1937 level, double x, double y, double z) {
        return new XurkitreeBombEntity(level, x, y, z);
    }
}
