/*
 * Scatters blocks around the first position the decorator context supplies. Each of a fixed number
 * of tries must pass a chance roll, then picks a random horizontal offset inside a circle of the
 * given radius. It then scans that column downward for a spot where a block from the provider can
 * go. The codec reads the five settings within bounded ranges.
 */
package teltero.cobblesafari.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import teltero.cobblesafari.init.ModFeatures;

import net.minecraft.class_2338;
import net.minecraft.class_3746;
import net.minecraft.class_4651;
import net.minecraft.class_4662;
import net.minecraft.class_4663;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * Decorator that places blocks from a provider on the ground at random spots
 * within a radius around the first position of the feature.
 */
public class PlaceOnGroundDecorator extends class_4662 {
	/**
	 * Configs outside these ranges are rejected, so tries is at least 1, and radius 0 makes every
	 * placement land in the base column.
	 */
	public static final MapCodec<PlaceOnGroundDecorator> CODEC = RecordCodecBuilder.mapCodec(
		instance -> instance.group(
			Codec.intRange(1, 256).fieldOf("tries").forGetter(d -> d.tries),
			Codec.intRange(0, 16).fieldOf("radius").forGetter(d -> d.radius),
			Codec.intRange(1, 16).fieldOf("height").forGetter(d -> d.height),
			Codec.floatRange(0.0F, 1.0F).fieldOf("chance").forGetter(d -> d.chance),
			class_4651.field_24937.fieldOf("block_provider").forGetter(d -> d.blockProvider)
		).apply(instance, PlaceOnGroundDecorator::new)
	);

	private static final int SCAN_ABOVE = 2;

	private final int tries;
	private final int radius;
	private final int height;
	private final float chance;
	private final class_4651 blockProvider;

	public PlaceOnGroundDecorator(int tries, int radius, int height, float chance, class_4651 blockProvider) {
		this.tries = tries;
		this.radius = radius;
		this.height = height;
		this.chance = chance;
		this.blockProvider = blockProvider;
	}

	@Override
	protected class_4663<?> method_28893() {
		return ModFeatures.PLACE_ON_GROUND;
	}

	@Override
	public void method_23469(class_4662.class_7402 context) {
		// With no positions there is no base to scatter around, so nothing is placed.
		if (context.method_43321().isEmpty()) {
			return;
		}

		class_2338 base = context.method_43321().get(0);
		class_5819 random = context.method_43320();

		for (int i = 0; i < tries; i++) {
			// A try goes on only when the roll falls below chance.
			if (random.method_43057() >= chance) {
				continue;
			}
			// Each offset is drawn and then shifted by -radius, so the square of candidates is
			// centred on the base.
			int dx = random.method_43048(radius * 2 + 1) - radius;
			int dz = random.method_43048(radius * 2 + 1) - radius;
			// Corners of the square are dropped to keep a disc: with radius 2, offset (2,1) gives
			// 5 > 4 and is skipped, while (2,0) gives 4 and is kept.
			if (dx * dx + dz * dz > radius * radius) {
				continue;
			}
			placeOnGround(context, base.method_10069(dx, 0, dz));
		}
	}

	/**
	 * Scans downward from SCAN_ABOVE blocks above the start and places the block at the
	 * first replaceable position that has solid ground directly below it.
	 */
	private void placeOnGround(class_4662.class_7402 context, class_2338 start) {
		class_3746 level = context.method_43316();
		class_2338.class_2339 cursor = new class_2338.class_2339();

		// Checks SCAN_ABOVE + height + 1 levels; if none fits, this try places nothing.
		for (int dy = SCAN_ABOVE; dy >= -height; dy--) {
			cursor.method_25504(start, 0, dy, 0);
			if (!level.method_16358(cursor, class_4970.class_4971::method_45474)) {
				continue; // not replaceable -> keep scanning down
			}
			class_2338 below = cursor.method_10074();
			if (level.method_16358(below, class_4970.class_4971::method_51367)) {
				// Returning at the first fitting spot means each try places at most one block.
				context.method_43318(cursor.method_10062(), blockProvider.method_23455(context.method_43320(), cursor));
				return;
			}
		}
	}
}
