/*
 * Defines a block with a horizontal FACING state whose outline, collision, support, occlusion,
 * placement rule, translation key and seat behavior all come from one Settings record built
 * through its Builder. The constructor turns the settings into a base outline and, when
 * rotateShape is set, per-facing shape maps from BlockShapeUtils.precompute. The shape overrides
 * then look up the current FACING in those maps. Placement picks a facing, and the same support
 * check in method_9558 decides whether the state is placed at all. Neighbor updates rerun that
 * check and drop the block to air once its support is gone.
 */
package teltero.cobblesafari.block.base;

import com.mojang.serialization.MapCodec;

import java.util.Map;

import teltero.cobblesafari.entity.SeatEntity;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class HorizontalModelBlock extends class_2383 {

	/**
	 * Which neighbor must hold the block up; method_9558 checks it on placement and method_9559 on
	 * neighbor updates, and NONE passes every check.
	 */
	public enum Support {
		NONE, GROUND, WALL, CEILING
	}

	/**
	 * Entity collision source used by method_9549: SHAPE uses the collision shape or else the
	 * outline, NONE is empty and FULL is a whole cube.
	 */
	public enum Collision {
		SHAPE, NONE, FULL
	}

	/**
	 * Declarative description of one horizontal block (facing-aware).
	 *
	 * @param shape         footprint/outline hitbox
	 * @param collisionShape collision hitbox (null = same as shape)
	 * @param authoredFacing direction the baked model points at (rotation pivot)
	 * @param rotateShape   true -> shape rotates with FACING; false -> it does not
	 * @param defaultFacing facing of the default block state
	 * @param support       placement support constraint
	 * @param collision     entity-collision model
	 * @param emptyOcclusion true -> see-through (no occlusion)
	 * @param descriptionId overrides the translation key (null = default)
	 * @param seatHeight    sit height in px; non-null -> interacting sits on the block
	 * @param supportShape  shape used to support blocks on top (null = default)
	 */
	public record Settings(
			@Nullable class_265 shape,
			@Nullable class_265 collisionShape,
			class_2350 authoredFacing,
			boolean rotateShape,
			class_2350 defaultFacing,
			Support support,
			Collision collision,
			boolean emptyOcclusion,
			@Nullable String descriptionId,
			@Nullable Double seatHeight,
			@Nullable class_265 supportShape) {

		public static Builder builder() {
			return new Builder();
		}

		/** A full unit cube with no special behavior. */
		public static Settings cube() {
			// With nothing set, shape stays null, so the block constructor substitutes a full cube
			// outline. Facing is NORTH, there is no support rule, and collision follows the
			// outline.
			return builder().build();
		}

		public static final class Builder {
			/**
			 * A null default means "use the fallback" in the block constructor or in the shape and
			 * key overrides.
			 */
			private class_265 shape = null;
			private class_265 collisionShape = null;
			private class_2350 authoredFacing = class_2350.field_11043;
			private boolean rotateShape = false;
			private class_2350 defaultFacing = class_2350.field_11043;
			private Support support = Support.NONE;
			private Collision collision = Collision.SHAPE;
			private boolean emptyOcclusion = false;
			private String descriptionId = null;
			private Double seatHeight = null;
			private class_265 supportShape = null;

			public Builder shape(class_265 shape) {
				this.shape = shape;
				return this;
			}

			public Builder collisionShape(class_265 shape) {
				this.collisionShape = shape;
				return this;
			}

			public Builder authoredFacing(class_2350 facing) {
				this.authoredFacing = facing;
				return this;
			}

			/**
			 * Without this call precompute never runs, and every facing shares the unrotated
			 * shapes.
			 */
			public Builder rotateShape() {
				this.rotateShape = true;
				return this;
			}

			public Builder defaultFacing(class_2350 facing) {
				this.defaultFacing = facing;
				return this;
			}

			public Builder support(Support support) {
				this.support = support;
				return this;
			}

			public Builder collision(Collision collision) {
				this.collision = collision;
				return this;
			}

			public Builder emptyOcclusion() {
				this.emptyOcclusion = true;
				return this;
			}

			public Builder descriptionId(String id) {
				this.descriptionId = id;
				return this;
			}

			/** Makes the block a seat; right-click sits the player at this height in px. */
			public Builder seat(double heightPx) {
				// Autoboxed to a non-null Double, which is the value isSeat and method_55766 test
				// for.
				this.seatHeight = heightPx;
				return this;
			}

			/** Shape used to support blocks on top; defaults to the block's default. */
			public Builder supportShape(class_265 shape) {
				this.supportShape = shape;
				return this;
			}

			public Settings build() {
				return new Settings(shape, collisionShape, authoredFacing, rotateShape, defaultFacing,
						support, collision, emptyOcclusion, descriptionId, seatHeight, supportShape);
			}
		}
	}

	protected final Settings settings;
	private final class_265 baseShape;
	private final @Nullable Map<class_2350, class_265> rotatedShapes;
	private final @Nullable class_265 baseCollisionShape;
	private final @Nullable Map<class_2350, class_265> rotatedCollisionShapes;

	/**
	 * @param properties block properties
	 * @param settings   declarative shape/placement/collision configuration
	 */
	public HorizontalModelBlock(class_4970.class_2251 properties, Settings settings) {
		super(properties);
		this.settings = settings;
		// A null shape falls back to a full cube, so the outline methods never return null.
		this.baseShape = settings.shape() != null ? settings.shape() : class_259.method_1077();
		// Rotated maps exist only when rotateShape is on and a shape was given. A null map makes
		// method_9530 return baseShape for every facing.
		this.rotatedShapes = settings.rotateShape() && settings.shape() != null
				? BlockShapeUtils.precompute(settings.shape(), settings.authoredFacing()) : null;
		// Kept null when unset so that method_9549 can fall back to the outline.
		this.baseCollisionShape = settings.collisionShape();
		this.rotatedCollisionShapes = settings.rotateShape() && settings.collisionShape() != null
				? BlockShapeUtils.precompute(settings.collisionShape(), settings.authoredFacing()) : null;
		// FACING was added by method_9515 while the superclass constructor built the state
		// manager, so it can be set here. method_9515 runs before settings is assigned and must
		// not read instance fields.
		method_9590(this.field_10647.method_11664().method_11657(field_11177, settings.defaultFacing()));
	}

	@Override
	protected MapCodec<? extends class_2383> method_53969() {
		// The codec rebuilds the block with this instance's Settings, so only the block properties
		// go through the codec.
		return method_54094(props -> new HorizontalModelBlock(props, settings));
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(field_11177);
	}

	@Override
	public @Nullable class_2680 method_9605(class_1750 context) {
		class_2350 facing;
		// Wall blocks point away from a clicked side face, so their back rests on the clicked
		// block. Clicking a top or bottom face falls back to the player-facing rule. For example,
		// clicking the east face of a wall gives FACING east, and method_9558 then checks the west
		// neighbor's east side.
		if (settings.support() == Support.WALL) {
			class_2350 clicked = context.method_8038();
			facing = clicked.method_10166().method_10179() ? clicked : context.method_8042().method_10153();
		} else {
			// Other blocks face back toward the placing player, opposite the player's horizontal
			// look direction.
			facing = context.method_8042().method_10153();
		}
		class_2680 state = method_9564().method_11657(field_11177, facing);
		// Returning null cancels placement when the chosen facing has no valid support.
		return method_9558(state, context.method_8045(), context.method_8037()) ? state : null;
	}

	@Override
	public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
		return switch (settings.support()) {
			case NONE -> true;
			case GROUND -> {
				// GROUND needs a full top face on the block below.
				class_2338 below = pos.method_10074();
				yield level.method_8320(below).method_26206(level, below, class_2350.field_11036);
			}
			case WALL -> {
				// WALL looks behind the block (opposite FACING) and needs that neighbor's face
				// pointing back at this block to be a full square.
				class_2350 back = state.method_11654(field_11177).method_10153();
				class_2338 supportPos = pos.method_10093(back);
				yield level.method_8320(supportPos).method_26206(level, supportPos, back.method_10153());
			}
			// CEILING only needs the block above to cover the small center area of its bottom
			// face.
			case CEILING -> class_2248.method_20044(level, pos.method_10084(), class_2350.field_11033);
		};
	}

	@Override
	protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level, class_2338 pos, class_2338 neighborPos) {
		// Support is rechecked on every neighbor change; when support is lost, the block is
		// replaced with air instead of staying in place unsupported.
		if (settings.support() != Support.NONE && !method_9558(state, level, pos)) {
			return class_2246.field_10124.method_9564();
		}
		return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
	}

	/**
	 * Direction the seat should face: SOUTH, turned clockwise as many times as it
	 * takes to turn the authored facing into the current FACING.
	 */
	public class_2350 seatFront(class_2680 state) {
		// SOUTH is the seat direction at the authored facing. For example, with authored NORTH and
		// FACING EAST, one clockwise turn gives WEST. The loop needs both facings to be
		// horizontal, and then it ends within three turns.
		class_2350 front = class_2350.field_11035;
		class_2350 turned = settings.authoredFacing();
		class_2350 facing = state.method_11654(field_11177);
		while (turned != facing) {
			turned = turned.method_10170();
			front = front.method_10170();
		}
		return front;
	}

	public boolean isSeat() {
		// Same test that method_55766 uses to decide whether using the block sits the player.
		return settings.seatHeight() != null;
	}

	@Override
	protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
		// A seat never reaches the default use handling; whatever SeatEntity.trySit returns is the
		// result.
		if (settings.seatHeight() != null) {
			return SeatEntity.trySit(level, pos, state, player, settings.seatHeight());
		}
		return super.method_55766(state, level, pos, player, hit);
	}

	@Override
	public class_2680 method_9598(class_2680 state, class_2470 rotation) {
		// Rotation and mirroring only remap FACING; the shape lookups follow because they are
		// keyed on FACING.
		return state.method_11657(field_11177, rotation.method_10503(state.method_11654(field_11177)));
	}

	@Override
	public class_2680 method_9569(class_2680 state, class_2415 mirror) {
		return state.method_11657(field_11177, mirror.method_10343(state.method_11654(field_11177)));
	}

	@Override
	protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		// getOrDefault covers any facing missing from the precomputed map by using the unrotated
		// shape.
		return rotatedShapes != null
				? rotatedShapes.getOrDefault(state.method_11654(field_11177), baseShape)
				: baseShape;
	}

	@Override
	protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		return switch (settings.collision()) {
			case NONE -> class_259.method_1073();
			case FULL -> class_259.method_1077();
			// With no collision shape, the outline is reused, and it is already rotated when
			// rotateShape is on. An explicit collision shape is rotated only under the same flag.
			case SHAPE -> baseCollisionShape == null
					? method_9530(state, level, pos, context)
					: rotatedCollisionShapes != null
							? rotatedCollisionShapes.getOrDefault(state.method_11654(field_11177), baseCollisionShape)
							: baseCollisionShape;
		};
	}

	@Override
	protected class_265 method_25959(class_2680 state, class_1922 level, class_2338 pos) {
		// A null support shape keeps the default, which support checks of neighboring blocks read
		// as this block's faces.
		return settings.supportShape() != null ? settings.supportShape() : super.method_25959(state, level, pos);
	}

	@Override
	protected class_265 method_9571(class_2680 state, class_1922 level, class_2338 pos) {
		// An empty occlusion shape stops neighboring faces from being culled against this block,
		// so see-through models leave no holes behind them.
		return settings.emptyOcclusion() ? class_259.method_1073() : super.method_9571(state, level, pos);
	}

	@Override
	protected class_2464 method_9604(class_2680 state) {
		// Always rendered as a baked block model.
		return class_2464.field_11458;
	}

	@Override
	public String method_9539() {
		// A null descriptionId keeps the default translation key.
		return settings.descriptionId() != null ? settings.descriptionId() : super.method_9539();
	}
}
