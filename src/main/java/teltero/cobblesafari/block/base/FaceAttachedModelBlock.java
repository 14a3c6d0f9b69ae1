/*
 * A block built on the game's face-and-facing base that picks its outline from fixed shapes: one
 * for the floor, one for the ceiling, and one per wall facing. The shapes are set once through
 * Settings and passed into the codec's factory, so a block rebuilt from the codec keeps them.
 */
package teltero.cobblesafari.block.base;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2341;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

/**
 * A model block attached to the floor, a wall or the ceiling, with one shape for each place it
 * can hang. Wall shapes are keyed by the facing (the side the block faces, away from its wall).
 */
public class FaceAttachedModelBlock extends class_2341 {

	/**
	 * @param floor   shape standing on the floor
	 * @param ceiling shape hanging from the ceiling
	 * @param walls   shape on a wall, by facing
	 */
	public record Settings(class_265 floor, class_265 ceiling, Map<class_2350, class_265> walls) {

		public static Builder builder() {
			return new Builder();
		}

		public static final class Builder {
			/**
			 * Floor and ceiling default to a full cube. Walls start empty, and any wall facing
			 * without a shape falls back to a full cube in the outline lookup.
			 */
			private class_265 floor = class_259.method_1077();
			private class_265 ceiling = class_259.method_1077();
			private final Map<class_2350, class_265> walls = new EnumMap<>(class_2350.class);

			/** Shapes in the order floor, ceiling, then a wall block facing north, south, east and west. */
			public Builder shapes(class_265 floor, class_265 ceiling, class_265 north, class_265 south, class_265 east, class_265 west) {
				this.floor = floor;
				this.ceiling = ceiling;
				walls.put(class_2350.field_11043, north);
				walls.put(class_2350.field_11035, south);
				walls.put(class_2350.field_11034, east);
				walls.put(class_2350.field_11039, west);
				return this;
			}

			public Settings build() {
				// Map.copyOf takes an unmodifiable snapshot, so later builder calls cannot change
				// Settings that were already built.
				return new Settings(floor, ceiling, Map.copyOf(walls));
			}
		}
	}

	private final Settings shapes;

	public FaceAttachedModelBlock(class_4970.class_2251 properties, Settings settings) {
		super(properties);
		this.shapes = settings;
	}

	@Override
	protected MapCodec<? extends class_2341> method_53969() {
		// The codec rebuilds the block with this instance's shapes, since Settings are not part of
		// the block properties.
		return method_54094(props -> new FaceAttachedModelBlock(props, shapes));
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		// The states are every pairing of attached face and facing.
		builder.method_11667(field_11007, field_11177);
	}

	@Override
	protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		return switch (state.method_11654(field_11007)) {
			case field_12475 -> shapes.floor();
			case field_12473 -> shapes.ceiling();
			// For a wall, the lookup uses the facing away from the wall; an unset facing gives a
			// full cube.
			case field_12471 -> shapes.walls().getOrDefault(state.method_11654(field_11177), class_259.method_1077());
		};
	}
}
