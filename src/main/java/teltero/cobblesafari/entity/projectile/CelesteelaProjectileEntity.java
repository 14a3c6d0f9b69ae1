/*
 * A sticky projectile whose flight slows with drag and falls under gravity. Once stuck in a block
 * or entity, it gives off smoke on the client for 16 seconds, after which the base class removes
 * it.
 */
package teltero.cobblesafari.entity.projectile;

import teltero.cobblesafari.init.ModEntities;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;

public class CelesteelaProjectileEntity extends StickyProjectileEntity {

    private static final double GRAVITY = 0.03;
    private static final double DRAG = 0.99;
    private static final int SMOKE_TICKS = 16 * 20;
    private static final float SMOKE_CHANCE = 0.3f;

    public CelesteelaProjectileEntity(class_1299<? extends CelesteelaProjectileEntity> type, class_1937 level) {
        super(type, level);
    }

    public CelesteelaProjectileEntity(class_1937 level, class_1309 shooter) {
        this(ModEntities.CELESTEELA_PROJECTILE, level);
        initFromShooter(shooter);
    }

    @Override
    protected class_243 nextFlightMotion(class_243 motion) {
        // Drag is applied before gravity, so a motion of (1, 0, 0) becomes (0.99, -0.03, 0) on the
        // next tick.
        return motion.method_1021(DRAG).method_1031(0.0, -GRAVITY, 0.0);
    }

    @Override
    protected int stuckLifetimeTicks() {
        return SMOKE_TICKS;
    }

    @Override
    protected void stuckTick() {
        // Smoke is purely visual, so only the client spawns it, and on about 30% of ticks.
        if (!method_37908().method_8608() || this.field_5974.method_43057() >= SMOKE_CHANCE) {
            return;
        }
        // Each puff starts up to 0.1 from the centre horizontally and 0.2 above it, drifting
        // upward at 0.07 per tick.
        method_37908().method_17452(class_2398.field_17431, true,
                method_23317() + (this.field_5974.method_43058() - 0.5) * 0.2,
                method_23318() + 0.2,
                method_23321() + (this.field_5974.method_43058() - 0.5) * 0.2,
                0.0, 0.07, 0.0);
    }
}
