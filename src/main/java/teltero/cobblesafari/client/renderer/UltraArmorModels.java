/*
 * Builds and caches the client models for recon armour and the Nihilego hat, plus an all-empty
 * humanoid model. reconModelFor picks a lazily built helmet or chestplate model by item, and
 * prepare then switches on only the parts used by the given slot. renderNihilegoHat does the
 * build, prepare and draw for the hat in one call. Extra recon cubes are placed through
 * Reference.addFitted so they scale with the inflated armour shell, while the hat's dome and
 * tentacles use fixed pivots and an angle table. Every built model is a static instance shared by
 * all callers, so whatever prepare sets on it stays until the next prepare.
 */
package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.init.ModItems;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_572;
import net.minecraft.class_918;

import org.jetbrains.annotations.Nullable;

public final class UltraArmorModels {
	/**
	 * The 1.0 here is why Reference.scale adds 2 to a size: one unit is added on each side, so an
	 * 8-wide head box becomes 10 wide.
	 */
	private static final class_5605 ARMOR_INFLATE = new class_5605(1.0F);
	/**
	 * Larger than ARMOR_INFLATE, so dome_overlay, which uses the same box as dome, sits a quarter
	 * unit further out on every side.
	 */
	private static final class_5605 DOME_OVERLAY_INFLATE = new class_5605(1.25F);

	private static final String HEAD = "head";
	private static final String HAT = "hat";
	private static final String BODY = "body";
	/**
	 * Only empty() reads this list, creating one empty child per name.
	 */
	private static final String[] HUMANOID_PARTS = { "head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg" };

	private static final float NIHILEGO_TENTACLE_Y = -6.0F;
	private static final float NIHILEGO_DOME_Y = -7.0F;

	public static final class_2960 RECON_TEXTURE = class_2960.method_60655("cobblesafari",
			"textures/models/armor/recon_armor_layer_1.png");
	public static final class_2960 NIHILEGO_TEXTURE = class_2960.method_60655("cobblesafari",
			"textures/models/armor/nihilego_hat_layer_1.png");

	/**
	 * Each model is built on its first request and reused afterwards; nothing resets these fields,
	 * so every caller shares one instance per model.
	 */
	private static class_572<class_1309> reconHelmet;
	private static class_572<class_1309> reconChestplate;
	private static class_572<class_1309> nihilegoHat;
	private static class_572<class_1309> empty;

	private UltraArmorModels() {
	}

	/**
	 * Returns the cached helmet or chestplate model for the stack's item, or null for any other
	 * item, and builds a model only on the first matching call.
	 */
	@Nullable
	public static class_572<class_1309> reconModelFor(class_1799 stack) {
		class_1792 item = stack.method_7909();
		if (item == ModItems.RECON_ARMOR_HELMET) {
			if (reconHelmet == null) {
				reconHelmet = new class_572<>(createReconHelmet().method_32109());
			}
			return reconHelmet;
		}
		if (item == ModItems.RECON_ARMOR_CHESTPLATE) {
			if (reconChestplate == null) {
				reconChestplate = new class_572<>(createReconChestplate().method_32109());
			}
			return reconChestplate;
		}
		return null;
	}

	/**
	 * On the first call, builds a model whose root holds the seven HUMANOID_PARTS names as parts
	 * with no cubes, on a 16x16 texture; later calls return that same instance.
	 */
	public static class_572<class_1309> empty() {
		if (empty == null) {
			class_5609 mesh = new class_5609();
			class_5610 root = mesh.method_32111();
			for (String part : HUMANOID_PARTS) {
				root.method_32117(part, class_5606.method_32108(), class_5603.field_27701);
			}
			empty = new class_572<>(class_5607.method_32110(mesh, 16, 16).method_32109());
		}
		return empty;
	}

	/**
	 * Resets the model with method_2805(false). It then sets field_3665 on field_3398 for
	 * field_6169, or on field_3391, field_3401 and field_27433 for field_6174; any other slot gets
	 * only the reset. Because the models are shared, this must run right before each draw, as
	 * renderNihilegoHat does after method_2818.
	 */
	public static void prepare(class_572<class_1309> model, class_1304 slot) {
		model.method_2805(false);
		if (slot == class_1304.field_6169) {
			model.field_3398.field_3665 = true;
		} else if (slot == class_1304.field_6174) {
			model.field_3391.field_3665 = true;
			model.field_3401.field_3665 = true;
			model.field_27433.field_3665 = true;
		}
	}

	/**
	 * Builds the hat on first use, passes it to the parent's method_2818 and prepares it for
	 * field_6169. It then draws it with NIHILEGO_TEXTURE, class_4608.field_21444 as overlay, and
	 * the stack's method_7958 result as the last argument to method_27952. The raw cast lets a
	 * parent with any type argument be passed.
	 */
	public static void renderNihilegoHat(class_4587 pose, class_4597 buffers, int packedLight,
			class_1799 stack, class_572<?> parent) {
		if (nihilegoHat == null) {
			nihilegoHat = new class_572<>(createNihilegoHat().method_32109());
		}
		((class_572) parent).method_2818(nihilegoHat);
		UltraArmorModels.prepare(nihilegoHat, class_1304.field_6169);
		class_4588 consumer = class_918.method_27952(buffers,
				class_1921.method_23580(NIHILEGO_TEXTURE), stack.method_7958());
		nihilegoHat.method_60879(pose, consumer, packedLight, class_4608.field_21444);
	}

	/**
	 * 0.017453292 is pi/180, so rad(180) gives about 3.1416.
	 */
	private static float rad(float degrees) {
		return degrees * 0.017453292F;
	}

	/**
	 * Starts from the humanoid mesh grown by ARMOR_INFLATE and adds an empty hat child on the
	 * root.
	 */
	private static class_5609 armorMesh() {
		class_5609 mesh = class_572.method_32011(ARMOR_INFLATE, 0.0F);
		mesh.method_32111().method_32117(HAT, class_5606.method_32108(), class_5603.field_27701);
		return mesh;
	}

	// Box of a body part; added cubes are pushed outwards so they sit on the 1px armour inflation.
	private record Reference(float minX, float minY, float minZ, float sizeX, float sizeY, float sizeZ) {
		/**
		 * Ratio of the inflated size to the bare size on one axis: 8 gives 10/8 = 1.25, 12 gives
		 * 14/12 and 4 gives 6/4 = 1.5; a size of zero would divide by zero.
		 */
		float scale(float size) {
			return (size + 2.0F) / size;
		}

		/**
		 * Moves the cube's centre away from the reference centre by k on each axis and grows it by
		 * w*(k-1)/2 per side, so the final cube equals the original scaled by k about that centre.
		 * On HEAD_BOX with x=-5 and w=1, the centre moves from -4.5 to -5.625 and the growth is
		 * 0.125, so the cube spans -6.25 to -5.0, which is exactly -5..-4 times 1.25.
		 */
		void addFitted(class_5606 builder, int u, int v, float x, float y, float z, float w, float h, float d) {
			float kx = scale(sizeX);
			float ky = scale(sizeY);
			float kz = scale(sizeZ);
			float cx = minX + sizeX / 2.0F;
			float cy = minY + sizeY / 2.0F;
			float cz = minZ + sizeZ / 2.0F;
			float centreX = cx + ((x + w / 2.0F) - cx) * kx;
			float centreY = cy + ((y + h / 2.0F) - cy) * ky;
			float centreZ = cz + ((z + d / 2.0F) - cz) * kz;
			builder.method_32101(u, v)
					.method_32098(centreX - w / 2.0F, centreY - h / 2.0F, centreZ - d / 2.0F, w, h, d,
							new class_5605(w * (kx - 1.0F) / 2.0F, h * (ky - 1.0F) / 2.0F, d * (kz - 1.0F) / 2.0F));
		}
	}

	/**
	 * The 8x8x8 head box centred at (0, -4, 0), so all three axes scale by 1.25.
	 */
	private static final Reference HEAD_BOX = new Reference(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F);

	/**
	 * The 8x12x4 body box centred at (0, 6, 0), giving scale factors of 1.25, 14/12 and 1.5.
	 */
	private static final Reference BODY_BOX = new Reference(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F);

	/**
	 * Adds six fitted cubes to the head as a single child at zero pose, on a 64x32 texture. The
	 * two 1x2x2 cubes at x=-5 and x=4 sit on opposite sides and share UV (0,4).
	 */
	static class_5607 createReconHelmet() {
		class_5609 mesh = armorMesh();
		class_5610 head = mesh.method_32111().method_32116(HEAD);
		class_5606 extras = class_5606.method_32108();
		HEAD_BOX.addFitted(extras, 32, 10, -4.0F, -8.0F, 4.0F, 8.0F, 3.0F, 3.0F);
		HEAD_BOX.addFitted(extras, 0, 4, -5.0F, -5.0F, -2.0F, 1.0F, 2.0F, 2.0F);
		HEAD_BOX.addFitted(extras, 0, 4, 4.0F, -5.0F, -2.0F, 1.0F, 2.0F, 2.0F);
		HEAD_BOX.addFitted(extras, 50, 11, -3.0F, -7.0F, -5.0F, 6.0F, 1.0F, 1.0F);
		HEAD_BOX.addFitted(extras, 44, 0, 2.0F, -9.0F, -3.0F, 1.0F, 1.0F, 9.0F);
		HEAD_BOX.addFitted(extras, 44, 0, -3.0F, -9.0F, -3.0F, 1.0F, 1.0F, 9.0F);
		head.method_32117("recon_extras", extras, class_5603.field_27701);
		return class_5607.method_32110(mesh, 64, 32);
	}

	/**
	 * Adds eight fitted cubes to the body as a single child on a 64x32 texture. Behind the body
	 * the depth factor of 1.5 dominates: the first cube's z range of 2..5 ends up at 3..7.5.
	 */
	static class_5607 createReconChestplate() {
		class_5609 mesh = armorMesh();
		class_5610 body = mesh.method_32111().method_32116(BODY);
		class_5606 backpack = class_5606.method_32108();
		BODY_BOX.addFitted(backpack, 24, 0, -3.0F, 1.0F, 2.0F, 6.0F, 5.0F, 3.0F);
		BODY_BOX.addFitted(backpack, 54, 15, -2.0F, 6.0F, 2.0F, 4.0F, 4.0F, 1.0F);
		BODY_BOX.addFitted(backpack, 42, 0, -2.0F, 9.0F, 3.0F, 4.0F, 1.0F, 2.0F);
		BODY_BOX.addFitted(backpack, 54, 27, -1.5F, 6.0F, 2.5F, 3.0F, 3.0F, 2.0F);
		BODY_BOX.addFitted(backpack, 0, 0, 2.0F, 6.0F, 2.0F, 1.0F, 2.0F, 1.0F);
		BODY_BOX.addFitted(backpack, 42, 6, -2.0F, 0.0F, 2.0F, 4.0F, 1.0F, 2.0F);
		BODY_BOX.addFitted(backpack, 0, 0, -3.0F, 6.0F, 2.0F, 1.0F, 2.0F, 1.0F);
		BODY_BOX.addFitted(backpack, 43, 1, -1.6F, 6.0F, 2.5F, 3.0F, 3.0F, 2.0F);
		body.method_32117("recon_backpack", backpack, class_5603.field_27701);
		return class_5607.method_32110(mesh, 64, 32);
	}

	/**
	 * Starts from method_32011 with field_27715 rather than ARMOR_INFLATE, on a 64x64 texture. The
	 * root gets empty hat and head children, and head holds the dome, its overlay shell, one front
	 * tentacle and one tentacle per table row.
	 */
	static class_5607 createNihilegoHat() {
		class_5609 mesh = class_572.method_32011(class_5605.field_27715, 0.0F);
		class_5610 root = mesh.method_32111();
		root.method_32117(HAT, class_5606.method_32108(), class_5603.field_27701);
		class_5610 head = root.method_32117(HEAD, class_5606.method_32108(), class_5603.field_27701);
		// Both dome cubes share the same box and the pivot (3.5, -7, -3.5); they differ only in UV
		// row (34 or 49) and inflation.
		head.method_32117("dome", class_5606.method_32108().method_32101(0, 34)
				.method_32098(-8.0F, -6.0F, -1.0F, 9.0F, 6.0F, 9.0F, ARMOR_INFLATE),
				class_5603.method_32090(3.5F, NIHILEGO_DOME_Y, -3.5F));
		head.method_32117("dome_overlay", class_5606.method_32108().method_32101(0, 49)
				.method_32098(-8.0F, -6.0F, -1.0F, 9.0F, 6.0F, 9.0F, DOME_OVERLAY_INFLATE),
				class_5603.method_32090(3.5F, NIHILEGO_DOME_Y, -3.5F));
		head.method_32117("tentacle_front", class_5606.method_32108().method_32101(20, 0)
				.method_32097(-2.0F, -1.0F, 0.0F, 3.0F, 1.0F, 8.0F),
				class_5603.method_32091(-0.5F, NIHILEGO_TENTACLE_Y, 0.0F, rad(-175.0F), 0.0F, rad(180.0F)));
		// x, y, z rotation in degrees, and whether the cube is mirrored
		float[][] tentacles = { { 0.0F, 0.0F, 0.0F, 0.0F }, { -2.5F, -12.5F, 0.0F, 0.0F },
				{ -5.0F, -25.0F, 0.0F, 0.0F }, { -2.5F, -37.5F, 0.0F, 0.0F }, { 0.0F, -50.0F, 0.0F, 0.0F },
				{ 2.5F, -62.5F, 0.0F, 0.0F }, { 5.0F, -75.0F, 0.0F, 0.0F }, { 2.5F, -87.5F, 0.0F, 0.0F },
				{ 0.0F, -100.0F, 0.0F, 0.0F }, { -177.5F, -17.5F, 180.0F, 0.0F }, { -180.0F, -30.0F, 180.0F, 0.0F },
				{ 177.5F, -42.5F, -180.0F, 0.0F }, { 175.0F, -55.0F, -180.0F, 0.0F }, { 177.5F, -67.5F, -180.0F, 0.0F },
				{ -180.0F, -80.0F, 180.0F, 0.0F }, { 177.5F, 67.5F, 180.0F, 1.0F }, { 175.0F, 55.0F, 180.0F, 1.0F },
				{ 177.5F, 42.5F, 180.0F, 1.0F }, { -180.0F, 30.0F, -180.0F, 1.0F }, { -177.5F, 17.5F, -180.0F, 1.0F },
				{ 0.0F, 100.0F, 0.0F, 1.0F }, { 2.5F, 87.5F, 0.0F, 1.0F }, { 5.0F, 75.0F, 0.0F, 1.0F },
				{ 2.5F, 62.5F, 0.0F, 1.0F }, { 0.0F, 50.0F, 0.0F, 1.0F }, { -2.5F, 37.5F, 0.0F, 1.0F },
				{ -5.0F, 25.0F, 0.0F, 1.0F }, { -2.5F, 12.5F, 0.0F, 1.0F }, { -180.0F, 80.0F, -180.0F, 1.0F } };
		// The 29 rows produce tentacle_0 to tentacle_28, each pivoted at (0, -6, 0) and rotated by
		// its row's angles. The first 15 rows, with y angles from 0 down to -100, are not
		// mirrored; the last 14, all with positive y, are mirrored.
		for (int i = 0; i < tentacles.length; i++) {
			float[] t = tentacles[i];
			class_5606 cube = class_5606.method_32108().method_32101(0, 0);
			// Mirroring is requested before method_32097 adds the cube, so it applies to that
			// cube.
			if (t[3] != 0.0F) {
				cube.method_32096();
			}
			head.method_32117("tentacle_" + i, cube.method_32097(-1.0F, -1.0F, 0.0F, 2.0F, 1.0F, 8.0F),
					class_5603.method_32091(0.0F, NIHILEGO_TENTACLE_Y, 0.0F, rad(t[0]), rad(t[1]), rad(t[2])));
		}
		return class_5607.method_32110(mesh, 64, 64);
	}
}
