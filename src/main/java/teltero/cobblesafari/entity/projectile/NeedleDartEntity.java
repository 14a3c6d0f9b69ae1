/*
 * An arrow-type projectile that flies faster and drops much more slowly than its base class would
 * by default. When picked up it yields the POIPOLE_ARROW item.
 */
package teltero.cobblesafari.entity.projectile;

import teltero.cobblesafari.init.ModEntities;
import teltero.cobblesafari.init.ModItems;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

import org.jetbrains.annotations.Nullable;

public class NeedleDartEntity extends class_1665 {

    private static final double GRAVITY = 0.0075;
    private static final float SPEED_MULTIPLIER = 1.5f;

    public NeedleDartEntity(class_1299<? extends NeedleDartEntity> type, class_1937 level) {
        super(type, level);
    }

    public NeedleDartEntity(class_1937 level, class_1309 owner, class_1799 pickup, @Nullable class_1799 weapon) {
        super(ModEntities.POIPOLE_ARROW, owner, level, pickup, weapon);
    }

    public NeedleDartEntity(class_1937 level, double x, double y, double z, class_1799 pickup) {
        super(ModEntities.POIPOLE_ARROW, x, y, z, level, pickup, null);
    }

    @Override
    public void method_7485(double x, double y, double z, float velocity, float inaccuracy) {
        // Every launch is scaled by 1.5, so a requested velocity of 2.0 goes out at 3.0 with the
        // inaccuracy unchanged.
        super.method_7485(x, y, z, velocity * SPEED_MULTIPLIER, inaccuracy);
    }

    @Override
    protected double method_7490() {
        // The base class reads this value each tick as the downward pull on the projectile.
        return GRAVITY;
    }

    @Override
    protected class_1799 method_57314() {
        // Used as the default stack when no pickup stack is supplied.
        return new class_1799(ModItems.POIPOLE_ARROW);
    }
}
