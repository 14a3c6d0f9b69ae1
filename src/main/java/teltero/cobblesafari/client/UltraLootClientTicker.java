package teltero.cobblesafari.client;

import teltero.cobblesafari.item.ultraloot.ReconArmorLogic;

import net.minecraft.class_1657;
import net.minecraft.class_2398;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_703;

/**
 * Per-tick client work for the Ultra-tier loot items: idle animation for the
 * Stakataka Living Shield, and exhaust trails for wearers of the Recon Armor
 * set while it is actively gliding.
 */
public final class UltraLootClientTicker {
	public static final double NOZZLE_BACK = 0.35;
	public static final double NOZZLE_UP = 0.4;
	public static final double WING_TIP_BACK = 0.4;
	public static final double WING_TIP_SIDE = 1.2;
	public static final double WING_TIP_UP = 0.5;

	private static final double TRAIL_SPEED = 0.08;

	//tint applied to the wingtip trails; the nozzle trail stays untinted
	public static final float[] WING_TRAIL_RGB = {0.35f, 0.65f, 1.0f};

	private UltraLootClientTicker() {
	}

	public static void onClientTick(class_310 minecraft) {
		// This runs before the world and pause check so the animator can clear its own state when
		// no world is loaded.
		StakatakaShieldAnimator.onClientTick(minecraft);

		if (minecraft.field_1687 == null || minecraft.method_1493()) {
			return;
		}
		for (class_1657 player : minecraft.field_1687.method_18456()) {
			if (player.method_6128() && ReconArmorLogic.canGlide(player)) {
				emitTrails(minecraft, player);
			}
		}
	}

	private static void emitTrails(class_310 minecraft, class_1657 player) {
		class_243 look = player.method_5720();
		// Exhaust moves against the look direction at 0.08.
		class_243 exhaust = look.method_1021(-TRAIL_SPEED);

		//trail base (untinted): puff + little smoke, straight out of the nozzle
		class_243 nozzle = player.method_19538().method_1031(0, NOZZLE_UP, 0).method_1020(look.method_1021(NOZZLE_BACK));
		emitPair(minecraft, nozzle, exhaust, null);

		//wingtips (blue): one pair each
		class_243 side = new class_243(-look.field_1350, 0, look.field_1352);
		side = side.method_1027() < 1.0e-6 ? new class_243(1, 0, 0) : side.method_1029();
		class_243 wingBase = player.method_19538().method_1031(0, WING_TIP_UP, 0).method_1020(look.method_1021(WING_TIP_BACK));
		// The two wingtips mirror each other, 1.2 to either side of the same base point.
		emitPair(minecraft, wingBase.method_1019(side.method_1021(WING_TIP_SIDE)), exhaust, WING_TRAIL_RGB);
		emitPair(minecraft, wingBase.method_1020(side.method_1021(WING_TIP_SIDE)), exhaust, WING_TRAIL_RGB);
	}

	/**
	 * A trail particle moving with {@code velocity} plus a little rising smoke;
	 * {@code tint}, when given, recolours both.
	 */
	private static void emitPair(class_310 minecraft, class_243 at, class_243 velocity, float[] tint) {
		spawn(minecraft, class_2398.field_11248, at, velocity, tint);
		// Smoke gets a slight upward drift instead of the exhaust velocity.
		spawn(minecraft, class_2398.field_11251, at, new class_243(0, 0.01, 0), tint);
	}

	private static void spawn(class_310 minecraft, class_2400 type, class_243 at,
							  class_243 velocity, float[] tint) {
		class_703 particle = minecraft.field_1713.method_3056(type, at.field_1352, at.field_1351, at.field_1350,
				velocity.field_1352, velocity.field_1351, velocity.field_1350);
		// A null particle is skipped. Tint is applied only when one is given.
		if (particle != null && tint != null) {
			particle.method_3084(tint[0], tint[1], tint[2]);
		}
	}
}
