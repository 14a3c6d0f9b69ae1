/*
 * A stationary tornado attack for a boss session: the server builds it through spawn, tags it with
 * a session id, places it and adds it to the world, and it reports a fixed lifespan of 300 to its
 * base class. A float alpha is kept in the entity's synced data so server and client read the same
 * value. On the client, each tick emits swirling particles at its base and sometimes one higher up
 * the column.
 */
package teltero.cobblesafari.entity.csboss.attacks;

import teltero.cobblesafari.init.ModEntities;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;

public class AttackTornadoEntity extends AbstractAttackEntity {

	private static final int LIFESPAN = 300;

	/**
	 * Registered against this class, so its id comes after any entries the parent class registers.
	 */
	private static final class_2940<Float> DATA_ALPHA =
			class_2945.method_12791(AttackTornadoEntity.class, class_2943.field_13320);

	public AttackTornadoEntity(class_1299<? extends AttackTornadoEntity> type, class_1937 level) {
		super(type, level);
	}

	public static AttackTornadoEntity spawn(class_3218 level, double x, double y, double z, int sessionId) {
		AttackTornadoEntity e = new AttackTornadoEntity(ModEntities.ATTACK_TORNADO, level);
		// The session id and position are set before the entity is added to the world, so it is
		// complete when first tracked.
		e.setSessionId(sessionId);
		e.method_5808(x, y, z, 0, 0);
		level.method_8649(e);
		return e;
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder) {
		super.method_5693(builder);
		// Registering the default of 1.0 gives getAlpha and setAlpha an entry to read and write.
		builder.method_56912(DATA_ALPHA, 1.0f);
	}

	public float getAlpha() {
		return this.field_6011.method_12789(DATA_ALPHA);
	}

	public void setAlpha(float alpha) {
		this.field_6011.method_12778(DATA_ALPHA, alpha);
	}

	@Override
	protected int maxLifespan() {
		return LIFESPAN;
	}

	// Swirling particles around the base, plus an occasional particle higher up the column
	@Override
	protected void clientTick() {
		for (int i = 0; i < 2; i++) {
			double a = this.field_5974.method_43058() * Math.PI * 2;
			// The angle covers a full circle and the radius runs from 0.6 to 1.4. The velocity
			// (-sin a, cos a) * 0.15 is tangent to that circle: at a = 0 the offset is (r, 0) in
			// x/z and the velocity is (0, 0.15), so particles circle the axis while rising slowly.
			double r = 0.6 + this.field_5974.method_43058() * 0.8;
			this.method_37908().method_8406(class_2398.field_11204,
					this.method_23317() + Math.cos(a) * r,
					this.method_23318() + 0.1,
					this.method_23321() + Math.sin(a) * r,
					-Math.sin(a) * 0.15, 0.05, Math.cos(a) * 0.15);
		}
		// nextInt(4) == 0 fires on about one tick in four, at a height of 1.0 to 3.0 above the
		// base.
		if (this.field_5974.method_43048(4) == 0) {
			this.method_37908().method_8406(class_2398.field_50252,
					this.method_23317(),
					this.method_23318() + 1.0 + this.field_5974.method_43058() * 2.0,
					this.method_23321(),
					0, 0, 0);
		}
	}
}
