package teltero.cobblesafari.block.base;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2510;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2760;
import net.minecraft.class_2778;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

/**
 * A stair block whose outline is the stair's step quarters at half height
 * (8 px on the placed half).
 * <p>
 * Extends vanilla {@link class_2510} so the stair state (FACING / HALF / SHAPE)
 * and placement logic come for free; only the outline shape is replaced.
 */
public class RidgeBlock extends class_2510 {

	/** Outline shapes by half, stair shape and facing. */
	private static final Map<class_2760, Map<class_2778, Map<class_2350, class_265>>> SHAPES = buildShapes();

	/** The construction base state, kept so the codec rebuilds a {@code RidgeBlock}. */
	private final class_2680 ridgeBaseState;

	public RidgeBlock(class_2680 baseState, class_4970.class_2251 properties) {
		super(baseState, properties);
		this.ridgeBaseState = baseState;
	}

	/**
	 * Precomputes the outline for every half, stair shape and horizontal facing;
	 * the top half spans 8..16 px, the bottom half 0..8 px.
	 */
	private static Map<class_2760, Map<class_2778, Map<class_2350, class_265>>> buildShapes() {
		// 2 halves × 5 stair shapes × 4 horizontal facings = 40 shapes, built once at class load.
		// Every combination is filled, so the lookup below never misses.
		Map<class_2760, Map<class_2778, Map<class_2350, class_265>>> out = new EnumMap<>(class_2760.class);
		for (class_2760 half : class_2760.values()) {
			// The top half covers 8..16 px and the bottom half covers 0..8 px; both are exactly
			// half a block tall.
			double minY = half == class_2760.field_12619 ? 8.0 : 0.0;
			var byShape = new EnumMap<class_2778, Map<class_2350, class_265>>(class_2778.class);
			for (class_2778 shape : class_2778.values()) {
				var byFacing = new EnumMap<class_2350, class_265>(class_2350.class);
				for (class_2350 facing : class_2350.class_2353.field_11062) {
					// Step quarters spanning 8 px from minY.
					byFacing.put(facing, StairShapeLogic.stepQuarters(facing, shape, minY, minY + 8.0).method_1097());
				}
				byShape.put(shape, byFacing);
			}
			out.put(half, byShape);
		}
		return out;
	}

	@Override
	public MapCodec<? extends class_2510> method_53969() {
		// The base state is kept so a codec-built block has the same stair base as this one.
		return method_54094(props -> new RidgeBlock(this.ridgeBaseState, props));
	}

	@Override
	protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		// Half, stair shape and facing are each looked up in full tables. FACING on a stair is
		// always horizontal, so the chain of lookups never returns null.
		return SHAPES.get(state.method_11654(class_2510.field_11572))
				.get(state.method_11654(class_2510.field_11565))
				.get(state.method_11654(class_2510.field_11571));
	}
}
