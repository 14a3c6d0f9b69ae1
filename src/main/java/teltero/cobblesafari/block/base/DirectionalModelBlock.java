/*
 * Places a block whose facing comes from the placement context and keeps that facing through
 * rotation and mirroring. Settings come from a builder whose defaults are no shape, no shape
 * rotation, a fixed default facing and shape-based collision. The outline is one fixed shape (a
 * full cube when none is given). When rotation is requested and a shape is present, it is instead
 * one of three rotated copies built at construction, one per axis. Collision follows the Collision
 * choice, and the block renders from its model.
 */
package teltero.cobblesafari.block.base;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2318;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2769;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

/** Block facing one of six directions, with an optional shape that can be rotated to match the facing. */
public class DirectionalModelBlock extends class_2318 {

    /**
     * SHAPE reuses the outline for collision, NONE gives no collision, FULL gives a whole cube.
     */
    public enum Collision { SHAPE, NONE, FULL }

    /**
     * Per-block configuration: the shape used for an up-facing block plus a few behaviour flags.
     * Rotated shapes are precomputed per axis.
     */
    public record Settings(@Nullable class_265 upShape, boolean rotateShape, class_2350 defaultFacing, Collision collision) {

        public static Builder builder() {
            return new Builder();
        }

        /**
         * All defaults: no shape, so the outline falls back to a full cube.
         */
        public static Settings cube() {
            return builder().build();
        }

        public static final class Builder {
            private class_265 upShape = null;
            private boolean rotateShape = false;
            private class_2350 defaultFacing = class_2350.field_11036;
            private Collision collision = Collision.SHAPE;

            public Builder shape(class_265 shape) {
                this.upShape = shape;
                return this;
            }

            public Builder rotateShape() {
                this.rotateShape = true;
                return this;
            }

            public Builder defaultFacing(class_2350 facing) {
                this.defaultFacing = facing;
                return this;
            }

            public Builder collision(Collision collision) {
                this.collision = collision;
                return this;
            }

            public Settings build() {
                return new Settings(upShape, rotateShape, defaultFacing, collision);
            }
        }
    }

    private final Settings settings;
    private final class_265 baseShape;
    @Nullable
    private final Map<class_2350.class_2351, class_265> axisShapes;

    public DirectionalModelBlock(class_4970.class_2251 properties, Settings settings) {
        super(properties);
        this.settings = settings;
        // Fallback outline whenever no shape was given or no rotated shape is looked up.
        this.baseShape = settings.upShape() != null ? settings.upShape() : class_259.method_1077();

        // Rotation needs a shape; rotateShape without one leaves the map null and the block keeps
        // the full cube.
        if (settings.rotateShape() && settings.upShape() != null) {
            Map<class_2350.class_2351, class_265> map = new EnumMap<>(class_2350.class_2351.class);
            // One entry per axis, so facings on the same axis share a shape: up and down both read
            // the Y-axis entry.
            for (class_2350.class_2351 axis : class_2350.class_2351.values()) {
                map.put(axis, BlockShapeUtils.rotatePillar(settings.upShape(), axis));
            }
            this.axisShapes = map;
        } else {
            this.axisShapes = null;
        }

        // The default state takes its facing from settings.
        method_9590(field_10647.method_11664().method_11657(field_10927, settings.defaultFacing()));
    }

    @Override
    protected MapCodec<? extends class_2318> method_53969() {
        // The codec carries only properties, so the settings are captured to rebuild an equal
        // block.
        return method_54094(p -> new DirectionalModelBlock(p, settings));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(new class_2769[]{field_10927});
    }

    @Override
    @Nullable
    public class_2680 method_9605(class_1750 context) {
        return method_9564().method_11657(field_10927, context.method_8038());
    }

    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        // Only the facing turns; horizontal rotations leave up and down facings unchanged.
        return state.method_11657(field_10927, rotation.method_10503(state.method_11654(field_10927)));
    }

    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_11657(field_10927, mirror.method_10343(state.method_11654(field_10927)));
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        if (axisShapes != null) {
            // Looked up by the facing's axis, so opposite facings get the same shape; getOrDefault
            // falls back to the unrotated shape.
            return axisShapes.getOrDefault(state.method_11654(field_10927).method_10166(), baseShape);
        }
        return baseShape;
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return switch (settings.collision()) {
            // Collision equals the outline, including its rotation for the current facing.
            case SHAPE -> method_9530(state, level, pos, context);
            case NONE -> class_259.method_1073();
            case FULL -> class_259.method_1077();
        };
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }
}
