/*
 * Draws the wormhole as 15 textured square quads stacked along z, each running from -1 to 2 in x
 * and y, so they are three units wide around the block centre. render picks whether to emit layers
 * forward or in reverse from where the first and last layers sit. It then prefers one tinted strip
 * holding all frames, choosing each layer's frame through its V range. If the strip cannot be
 * built, it binds one tinted texture per layer.
 */
package teltero.cobblesafari.client.renderer;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class UltraWormholeVortex {

	public static final float BLOCK_LAYER_SPACING = 1.0F / 16.0F;

	/**
	 * Fifteen layers counting down from frame 13 to 0, with frame 5 used twice; LAYER_FRAME must
	 * keep the same length and order, since both arrays are indexed by the same layer number.
	 */
	private static final class_2960[] LAYER_TEXTURE = {
			layer(13), layer(12), layer(11), layer(10), layer(9), layer(8), layer(7),
			layer(6), layer(5), layer(5), layer(4), layer(3), layer(2), layer(1), layer(0)
	};

	/**
	 * Frames 0 to 13 in order, filled in by the static block; their order sets each frame's slot
	 * in the strip.
	 */
	private static final class_2960[] STRIP_FRAMES = new class_2960[14];

	// Frame index in the stacked strip for each layer
	private static final int[] LAYER_FRAME;

	static {
		for (int i = 0; i < STRIP_FRAMES.length; i++) {
			STRIP_FRAMES[i] = layer(i);
		}
		LAYER_FRAME = new int[] { 13, 12, 11, 10, 9, 8, 7, 6, 5, 5, 4, 3, 2, 1, 0 };
	}

	private static class_2960 layer(int index) {
		return class_2960.method_60655("cobblesafari", "textures/block/ultra_wormhole_" + index + ".png");
	}

	private static final float MIN = -1.0F;

	private static final float MAX = 2.0F;

	private static final boolean DEPTH_SORTED = true;

	private UltraWormholeVortex() {
	}

	public static void render(class_4587.class_4665 pose, class_4597 buffers, int tint, float alpha, float layerSpacing,
			int packedLight, boolean normalTowardFront) {
		int count = LAYER_TEXTURE.length;
		// With BLOCK_LAYER_SPACING the last layer sits at z 14/16 = 0.875.
		boolean ascending = !DEPTH_SORTED || farToNear(pose, (count - 1) * layerSpacing);
		float normalZ = normalTowardFront ? -1.0F : 1.0F;

		class_2960 strip = UltraWormholeTintCache.stack(STRIP_FRAMES, tint);
		if (strip != null) {
			class_4588 consumer = buffers.getBuffer(class_1921.method_23580(strip));
			// Each frame takes 1/14 of the strip's height; layer 0 uses frame 13, so its V range
			// is 13/14 to 1.
			float frameV = 1.0F / STRIP_FRAMES.length;
			for (int i = 0; i < count; i++) {
				// When ascending is false, layers are emitted from the last to the first.
				int layer = ascending ? i : count - 1 - i;
				float v0 = LAYER_FRAME[layer] * frameV;
				emitLayer(consumer, pose, layer * layerSpacing, alpha, packedLight, normalZ,
						v0, v0 + frameV);
			}
			return;
		}

		// Fallback: one tinted texture per layer
		for (int i = 0; i < count; i++) {
			int layer = ascending ? i : count - 1 - i;
			class_2960 texture = UltraWormholeTintCache.tinted(LAYER_TEXTURE[layer], tint);
			class_4588 consumer = buffers.getBuffer(class_1921.method_23580(texture));
			emitLayer(consumer, pose, layer * layerSpacing, alpha, packedLight, normalZ, 0.0F, 1.0F);
		}
	}

	// True when the first layer is farther from the camera than the last one
	private static boolean farToNear(class_4587.class_4665 pose, float lastZ) {
		Matrix4f matrix = pose.method_23761();
		Vector3f first = matrix.transformPosition(new Vector3f(0.5F, 0.5F, 0.0F));
		Vector3f last = matrix.transformPosition(new Vector3f(0.5F, 0.5F, lastZ));
		// Compares squared distances of the first and last layer centres from the origin of the
		// pose's space; a larger first distance means emitting from layer 0 upward goes from far
		// to near.
		return first.lengthSquared() > last.lengthSquared();
	}

	private static void emitLayer(class_4588 consumer, class_4587.class_4665 pose, float z, float alpha,
			int packedLight, float normalZ, float vTop, float vBottom) {
		// The bottom edge at y MIN takes vBottom and the top edge at MAX takes vTop, so the frame
		// appears upright in the stacked strip.
		uv(consumer, pose, MIN, MIN, z, 0.0F, vBottom, alpha, packedLight, normalZ);
		uv(consumer, pose, MAX, MIN, z, 1.0F, vBottom, alpha, packedLight, normalZ);
		uv(consumer, pose, MAX, MAX, z, 1.0F, vTop, alpha, packedLight, normalZ);
		uv(consumer, pose, MIN, MAX, z, 0.0F, vTop, alpha, packedLight, normalZ);
	}

	private static void uv(class_4588 consumer, class_4587.class_4665 pose, float x, float y, float z, float u, float v,
			float alpha, int packedLight, float normalZ) {
		// The normal is passed through the pose along z, positive or negative as chosen by
		// normalTowardFront.
		consumer.method_56824(pose, x, y, z)
				.method_22915(1.0F, 1.0F, 1.0F, alpha)
				.method_22913(u, v)
				.method_22922(class_4608.field_21444)
				.method_60803(packedLight)
				.method_60831(pose, 0.0F, 0.0F, normalZ);
	}
}
