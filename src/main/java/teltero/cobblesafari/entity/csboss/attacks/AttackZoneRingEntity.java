/*
 * A floor-level ring attack for a boss session. spawn sets its inner and outer radius, color,
 * alpha and lifespan before adding it to the world, and stores all but the lifespan in synced data
 * so clients can read them. The lifespan is a plain per-instance field returned to the base class.
 * The bounding box is enlarged by the outer radius.
 */
package teltero.cobblesafari.entity.csboss.attacks;

import teltero.cobblesafari.init.ModEntities;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;

public class AttackZoneRingEntity extends AbstractAttackEntity {

	/**
	 * Four synced values registered on this class, with ids assigned in this declaration order.
	 */
	private static final class_2940<Float> DATA_INNER =
			class_2945.method_12791(AttackZoneRingEntity.class, class_2943.field_13320);
	private static final class_2940<Float> DATA_OUTER =
			class_2945.method_12791(AttackZoneRingEntity.class, class_2943.field_13320);
	private static final class_2940<Integer> DATA_COLOR =
			class_2945.method_12791(AttackZoneRingEntity.class, class_2943.field_13327);
	private static final class_2940<Float> DATA_ALPHA =
			class_2945.method_12791(AttackZoneRingEntity.class, class_2943.field_13320);

	/**
	 * Not synced. An instance built only through the constructor, such as one created on a client,
	 * keeps 300; only spawn overwrites it.
	 */
	private int lifespan = 300;

	public AttackZoneRingEntity(class_1299<? extends AttackZoneRingEntity> type, class_1937 level) {
		super(type, level);
	}

	public static AttackZoneRingEntity spawn(class_3218 level, double x, double floorY, double z,
											 int sessionId, float inner, float outer, int colorRgb,
											 float alpha, int lifespan) {
		AttackZoneRingEntity e = new AttackZoneRingEntity(ModEntities.ATTACK_ZONE_RING, level);
		e.setSessionId(sessionId);
		// Set before the entity enters the world, so maxLifespan returns the caller's value from
		// the first tick.
		e.lifespan = lifespan;
		// Written before spawning, so the initial data sent to clients already holds these values
		// instead of the defaults.
		e.field_6011.method_12778(DATA_INNER, inner);
		e.field_6011.method_12778(DATA_OUTER, outer);
		e.field_6011.method_12778(DATA_COLOR, colorRgb);
		e.field_6011.method_12778(DATA_ALPHA, alpha);
		e.method_5808(x, floorY, z, 0, 0);
		level.method_8649(e);
		return e;
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder) {
		super.method_5693(builder);
		// These defaults apply only when spawn has not set the values: a filled disc of radius 1
		// from inner 0, white 0xFFFFFF and half alpha.
		builder.method_56912(DATA_INNER, 0.0f);
		builder.method_56912(DATA_OUTER, 1.0f);
		builder.method_56912(DATA_COLOR, 0xFFFFFF);
		builder.method_56912(DATA_ALPHA, 0.5f);
	}

	public float getInner() { return this.field_6011.method_12789(DATA_INNER); }
	public float getOuter() { return this.field_6011.method_12789(DATA_OUTER); }
	public int getColorRgb() { return this.field_6011.method_12789(DATA_COLOR); }
	public float getAlpha() { return this.field_6011.method_12789(DATA_ALPHA); }

	/**
	 * Only alpha has a setter, so it can change after spawning while the radii and color stay
	 * fixed.
	 */
	public void setAlpha(float alpha) {
		this.field_6011.method_12778(DATA_ALPHA, alpha);
	}

	@Override
	protected int maxLifespan() {
		return this.lifespan;
	}

	// Bounding box grown by the outer radius so the whole ring is covered
	@Override
	public class_238 method_5830() {
		// The growth applies to every side on all three axes, so the box also extends vertically.
		// With an outer radius of 5, a box becomes 10 blocks larger in x, y and z.
		return super.method_5830().method_1014(getOuter());
	}

}
