/*
 * Defines a block whose outline, collision and support shapes are fixed at construction and
 * returned for every state and context. The one-shape constructor also uses the outline for
 * collision, and the two-shape constructor leaves support unset. While the support shape is null,
 * method_25959 falls back to the default support shape. The codec rebuilds the block with the same
 * three shapes, so only the block properties go through it.
 */
package teltero.cobblesafari.block.base;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

/**
 * Block with an explicit outline {@link #shape}, an entity-collision shape
 * (the outline when omitted) and an optional support shape.
 */
public class ShapedBlock extends class_2248 {

	private final class_265 shape;
	private final class_265 collisionShape;
	private final @Nullable class_265 supportShape;

	public ShapedBlock(class_4970.class_2251 properties, class_265 shape) {
		// Passing the outline twice makes entities collide with exactly what is outlined.
		this(properties, shape, shape);
	}

	public ShapedBlock(class_4970.class_2251 properties, class_265 shape, class_265 collisionShape) {
		this(properties, shape, collisionShape, null);
	}

	public ShapedBlock(class_4970.class_2251 properties, class_265 shape, class_265 collisionShape, @Nullable class_265 supportShape) {
		super(properties);
		this.shape = shape;
		this.collisionShape = collisionShape;
		this.supportShape = supportShape;
	}

	@Override
	protected MapCodec<? extends class_2248> method_53969() {
		return method_54094(props -> new ShapedBlock(props, shape, collisionShape, supportShape));
	}

	/**
	 * The surface blocks rest on. Falls back to the default support shape when unset.
	 */
	@Override
	protected class_265 method_25959(class_2680 state, class_1922 level, class_2338 pos) {
		// The fallback keeps the default support shape, so a null support shape changes nothing
		// for blocks resting on this one.
		return supportShape != null ? supportShape : super.method_25959(state, level, pos);
	}

	@Override
	protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		return shape;
	}

	@Override
	protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		// The collision context is ignored, so every entity collides with the same fixed shape.
		return collisionShape;
	}
}
