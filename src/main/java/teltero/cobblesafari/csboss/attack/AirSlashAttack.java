/*
 * Runs a timed boss attack. begin resets the counter, and each tick advances it. On ticks 0, 60,
 * 120 and 180 a burst fires five blades from the boss at floor height, aimed at a random living
 * player from the session, or in a random heading if none is found. Each blade is registered with
 * the session. After 240 ticks isDone reports true and further ticks do nothing.
 */
package teltero.cobblesafari.csboss.attack;

import teltero.cobblesafari.csboss.BossBattleSession;
import teltero.cobblesafari.entity.csboss.CsBossEntity;
import teltero.cobblesafari.entity.csboss.attacks.AttackAirSlashEntity;

import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/**
 * Fires a volley of air blades every 3 seconds, fanned out around the direction
 * of a random living player (or a random direction if none is found).
 */
public class AirSlashAttack implements CsBossAttack {

	/**
	 * Ticks between bursts; with BURSTS this gives a DURATION of 240.
	 */
	private static final int BURST_INTERVAL = 60;
	private static final int BURSTS = 4;
	private static final int BLADES = 5;
	private static final double SPREAD_DEG = 15.0;
	private static final double SPEED = 0.6;
	private static final float DAMAGE = 4.0f;
	private static final int DURATION = BURST_INTERVAL * BURSTS;

	private final String id;
	private int tick;
	private boolean done;

	public AirSlashAttack(String id) {
		this.id = id;
	}

	public String id() { return id; }

	@Override
	public AttackCategory category() { return AttackCategory.SPREAD; }

	@Override
	public void begin(class_3218 level, BossBattleSession session, CsBossEntity boss) {
		tick = 0;
		done = false;
	}

	@Override
	public void tick(class_3218 level, BossBattleSession session, CsBossEntity boss) {
		if (done) return;
		// tick / BURST_INTERVAL counts bursts already due, so only bursts 0 to 3 fire.
		if (tick % BURST_INTERVAL == 0 && tick / BURST_INTERVAL < BURSTS) {
			burst(level, session, boss);
		}
		if (++tick >= DURATION) done = true;
	}

	private void burst(class_3218 level, BossBattleSession session, CsBossEntity boss) {
		class_3222 target = CsBossAttackLib.randomAlive(session, level, level.method_8409());
		double y = session.getFloorY() + 0.5;
		// atan2 of the z and x offsets gives the heading in degrees in the horizontal plane,
		// matching the cos and sin used for x and z below.
		double baseDeg = target != null
			? Math.toDegrees(Math.atan2(target.method_23321() - boss.method_23321(),
				target.method_23317() - boss.method_23317()))
			: level.method_8409().method_43058() * 360.0;
		class_243 pos = new class_243(boss.method_23317(), y, boss.method_23321());
		// Blades are spread evenly on both sides of the base direction
		for (int i = 0; i < BLADES; i++) {
			// The offset (i - 2) * 15 gives -30, -15, 0, 15 and 30 degrees around the base
			// heading.
			double angle = Math.toRadians(baseDeg + (i - (BLADES - 1) / 2.0) * SPREAD_DEG);
			// The unit horizontal vector is scaled to length SPEED.
			class_243 vel = new class_243(Math.cos(angle), 0.0, Math.sin(angle)).method_1021(SPEED);
			session.trackAttackEntity(AttackAirSlashEntity.spawn(level, pos, session.getId(), vel, DAMAGE));
		}
		boss.triggerAttackAnimation();
		CsBossAttackLib.sound(level, boss.method_23317(), boss.method_23318(), boss.method_23321(),
			"cobblemon:move.gust.actor", class_3419.field_15251, 1.5F, 1.3F);
	}

	@Override
	public boolean isDone() { return done; }
}
