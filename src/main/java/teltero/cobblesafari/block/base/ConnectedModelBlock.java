/*
 * The base for model blocks whose state is recomputed from the blocks around them. Placement,
 * every neighbour update and apparentStateAt all go through computeState. Outline, collision and
 * occlusion shapes come from shapeFor together with the Settings record. The defaults keep the
 * state as it is and use a full cube, so a subclass that overrides neither acts like a plain full
 * block.
 */
package teltero.cobblesafari.block.base;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_6862;

import org.jetbrains.annotations.Nullable;

/**
 * A model block whose state follows from its neighbours. Subclasses say which state that is
 * (computeState) and which shape a state has (shapeFor); this class applies them when the block
 * is placed and whenever a neighbour changes.
 */
public abstract class ConnectedModelBlock extends class_2248 implements NeighborDerivedBlock {

	/**
	 * SHAPE collides with the outline from shapeFor, NONE with nothing, and FULL with a whole cube
	 * whatever the outline.
	 */
	public enum Collision {
		SHAPE, NONE, FULL
	}

	/**
	 * @param collision      entity-collision model
	 * @param emptyOcclusion true -> see-through (no occlusion)
	 * @param groundTag      blocks below that count as ground besides sturdy tops (null = none)
	 */
	public record Settings(Collision collision, boolean emptyOcclusion, @Nullable class_6862<class_2248> groundTag) {

		public static Builder builder() {
			return new Builder();
		}

		/**
		 * Defaults: collision follows the shape and the block occludes. build() always leaves
		 * groundTag null; a tag can be given only through the record constructor.
		 */
		public static final class Builder {
			private Collision collision = Collision.SHAPE;
			private boolean emptyOcclusion = false;

			public Builder collision(Collision collision) {
				this.collision = collision;
				return this;
			}

			public Builder emptyOcclusion() {
				this.emptyOcclusion = true;
				return this;
			}

			public Settings build() {
				return new Settings(collision, emptyOcclusion, null);
			}
		}
	}

	protected final Settings settings;

	protected ConnectedModelBlock(class_4970.class_2251 properties, Settings settings) {
		super(properties);
		this.settings = settings;
	}

	/** The state this block takes at pos among its current neighbours. */
	protected class_2680 computeState(class_2680 state, class_1922 level, class_2338 pos) {
		return state;
	}

	/** The outline of a state: a full cube unless a subclass says otherwise. */
	protected class_265 shapeFor(class_2680 state) {
		return class_259.method_1077();
	}

	@Override
	public class_2680 apparentStateAt(class_1936 level, class_2338 pos) {
		// Computed from the default state, not the stored one, so the answer depends only on the
		// surroundings.
		return computeState(method_9564(), level, pos);
	}

	@Override
	public @Nullable class_2680 method_9605(class_1750 context) {
		// Placement starts from the default state too, so a freshly placed block already matches
		// its neighbours.
		return computeState(method_9564(), context.method_8045(), context.method_8037());
	}

	@Override
	protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level, class_2338 pos, class_2338 neighborPos) {
		// Recomputes on every neighbour change, whatever side it comes from, starting from the
		// current state so that properties computeState leaves alone carry over.
		return computeState(state, level, pos);
	}

	@Override
	protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		return shapeFor(state);
	}

	@Override
	protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		// Each Collision value is applied here; only SHAPE follows the state.
		return switch (settings.collision()) {
			case NONE -> class_259.method_1073();
			case FULL -> class_259.method_1077();
			case SHAPE -> shapeFor(state);
		};
	}

	@Override
	protected class_265 method_9571(class_2680 state, class_1922 level, class_2338 pos) {
		// With emptyOcclusion the occlusion shape is empty, so faces of neighbouring blocks behind
		// it are not culled; otherwise the superclass's shape applies.
		return settings.emptyOcclusion() ? class_259.method_1073() : super.method_9571(state, level, pos);
	}
}
