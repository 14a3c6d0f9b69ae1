// Stand-in for Minecraft's BlockBehaviour (class_4970) with its Properties (class_2251),
// BlockStateBase (class_4971) and StatePredicate (class_4973): the hooks a block may override,
// with their default behaviour, and the state methods that call them.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;
import java.util.function.ToIntFunction;

import org.jetbrains.annotations.Nullable;

public abstract class class_4970 {
    protected static final class_2350[] field_23157 = {
            class_2350.field_11039, class_2350.field_11034, class_2350.field_11043, class_2350.field_11035, class_2350.field_11033, class_2350.field_11036};

    protected final class_2251 field_23155;
    protected final boolean field_23159;
    protected final boolean field_23163;

    public class_4970(class_2251 properties) {
        this.field_23155 = properties;
        this.field_23159 = properties.hasCollision;
        this.field_23163 = properties.isRandomlyTicking;
    }

    public static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> factory) {
        return MapCodec.of(factory);
    }

    protected abstract MapCodec<? extends class_2248> method_53969();

    public abstract class_1792 method_8389();

    protected abstract class_2248 method_26160();

    // Hooks, with the game's default behaviour.

    protected void method_9517(class_2680 state, class_1936 level, class_2338 pos, int flags, int recursionLeft) {
    }

    protected boolean method_9516(class_2680 state, class_10 type) {
        return switch (type) {
            case field_50, field_51 -> !state.method_26234(class_2682.INSTANCE, class_2338.field_10980);
            // Only still water passes here, while the game tests the water fluid tag, which also
            // takes in flowing water.
            case field_48 -> state.method_26227().method_15772() == class_3612.field_15910;
        };
    }

    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        return state;
    }

    protected boolean method_9592(class_2680 state, class_1937 level, class_2338 pos, int type, int data) {
        return false;
    }

    protected void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 neighborBlock, class_2338 neighborPos, boolean movedByPiston) {
    }

    protected void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean movedByPiston) {
    }

    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean movedByPiston) {
        if (state.method_31709() && !state.method_27852(newState.method_26204())) {
            level.method_8544(pos);
        }
    }

    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_9062.field_47731;
    }

    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state;
    }

    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state;
    }

    protected boolean method_9616(class_2680 state, class_1750 context) {
        return state.method_45474() && (context.method_8041().method_7960() || !context.method_8041().method_31574(method_8389()));
    }

    protected class_3610 method_9545(class_2680 state) {
        return class_3612.field_15906.method_15785();
    }

    protected boolean method_9542(class_2680 state) {
        return field_23163;
    }

    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }

    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return field_23159 ? state.method_26172(level, pos, context) : class_259.method_1073();
    }

    protected class_265 method_25959(class_2680 state, class_1922 level, class_2338 pos) {
        return method_9549(state, level, pos, class_3726.method_16194());
    }

    protected class_265 method_9571(class_2680 state, class_1922 level, class_2338 pos) {
        return state.method_26218(level, pos);
    }

    protected float method_9575(class_2680 state, class_1922 level, class_2338 pos) {
        return state.method_26234(level, pos) ? 0.2F : 1.0F;
    }

    protected boolean method_9579(class_2680 state, class_1922 level, class_2338 pos) {
        return !state.method_26234(level, pos) && state.method_26227().method_15769();
    }

    protected int method_9505(class_2680 state, class_1922 level, class_2338 pos) {
        // Any state with a full collision cube gives 15 here, even one made non-opaque, because
        // occlusion is not kept; the game gives 15 only for an opaque full cube.
        return state.method_26234(level, pos) ? 15 : (method_9579(state, level, pos) ? 0 : 1);
    }

    protected boolean method_9526(class_2680 state) {
        return false;
    }

    protected boolean method_9506(class_2680 state) {
        return false;
    }

    protected int method_9524(class_2680 state, class_1922 level, class_2338 pos, class_2350 direction) {
        return 0;
    }

    protected int method_9603(class_2680 state, class_1922 level, class_2338 pos, class_2350 direction) {
        return 0;
    }

    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        return true;
    }

    protected void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
    }

    protected void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
    }

    protected void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) {
    }

    protected void method_9606(class_2680 state, class_1937 level, class_2338 pos, class_1657 player) {
    }

    public static final class class_2251 {
        boolean hasCollision = true;
        boolean isRandomlyTicking;
        boolean replaceable;
        boolean isAir;
        float speedFactor = 1.0F;
        class_2498 soundType = class_2498.field_11544;
        ToIntFunction<class_2680> lightEmission = s -> 0;
        class_3620 mapColor = class_3620.field_16008;

        private class_2251() {
        }

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public static class_2251 method_9630(class_4970 block) {
            class_2251 from = block.field_23155;
            // Air is not carried over here, while the game's copy keeps it; strength, occlusion
            // and the other settings this stub drops are not copied either.
            class_2251 p = new class_2251();
            p.hasCollision = from.hasCollision;
            p.isRandomlyTicking = from.isRandomlyTicking;
            p.replaceable = from.replaceable;
            p.speedFactor = from.speedFactor;
            p.soundType = from.soundType;
            p.lightEmission = from.lightEmission;
            p.mapColor = from.mapColor;
            return p;
        }

        public class_2251 method_9634() {
            this.hasCollision = false;
            return this;
        }

        public class_2251 method_9640() {
            this.isRandomlyTicking = true;
            return this;
        }

        public class_2251 method_9631(ToIntFunction<class_2680> light) {
            this.lightEmission = light;
            return this;
        }

        public class_2251 method_51371() {
            this.replaceable = true;
            return this;
        }

        // Occlusion, strength, suffocation and view blocking are read only by drawing, mining and
        // blasts, none of which happen here, so they are not kept.

        public class_2251 method_22488() {
            return this;
        }

        public class_2251 method_9629(float destroyTime, float explosionResistance) {
            return this;
        }

        public class_2251 method_9632(float strength) {
            return method_9629(strength, strength);
        }

        public class_2251 method_9618() {
            return method_9632(0.0F);
        }

        public class_2251 method_26243(class_4973 predicate) {
            return this;
        }

        public class_2251 method_26245(class_4973 predicate) {
            return this;
        }

        /** The colour the block shows on maps (host helper; none by default). */
        public class_2251 mapColor(class_3620 color) {
            this.mapColor = color;
            return this;
        }

        public class_2251 method_26250() {
            this.isAir = true;
            return this;
        }
    }

    @FunctionalInterface
    public interface class_4973 {
        boolean test(class_2680 state, class_1922 level, class_2338 pos);
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {

        protected class_4971(class_2248 owner, java.util.Map<class_2769<?>, Comparable<?>> values) {
            super(owner, values);
        }

        protected abstract class_2680 method_26233();

        public class_2248 method_26204() {
            return field_24739;
        }

        public boolean method_27852(class_2248 block) {
            return field_24739 == block;
        }

        public boolean method_26164(class_6862<class_2248> tag) {
            return class_7923.field_41175.isInTag(field_24739, tag);
        }

        public boolean method_26215() {
            return field_24739.field_23155.isAir;
        }

        public boolean method_45474() {
            return field_24739.field_23155.replaceable;
        }

        public boolean method_51367() {
            return !method_26215() && field_24739.field_23159;
        }

        public boolean method_31709() {
            return field_24739 instanceof class_2343;
        }

        public boolean isRandomlyTicking() {
            return field_24739.method_9542(method_26233());
        }

        public int lightEmission() {
            return field_24739.field_23155.lightEmission.applyAsInt(method_26233());
        }

        public class_2498 method_26231() {
            return field_24739.method_9573(method_26233());
        }

        public class_3610 method_26227() {
            return field_24739.method_9545(method_26233());
        }

        public class_265 method_26218(class_1922 level, class_2338 pos) {
            return method_26172(level, pos, class_3726.method_16194());
        }

        public class_265 method_26172(class_1922 level, class_2338 pos, class_3726 context) {
            return field_24739.method_9530(method_26233(), level, pos, context);
        }

        public class_265 method_26220(class_1922 level, class_2338 pos) {
            return method_26194(level, pos, class_3726.method_16194());
        }

        public class_265 method_26194(class_1922 level, class_2338 pos, class_3726 context) {
            return field_24739.method_9549(method_26233(), level, pos, context);
        }

        public class_265 supportShape(class_1922 level, class_2338 pos) {
            return field_24739.method_25959(method_26233(), level, pos);
        }

        /** Whether the collision shape is the whole cube. */
        public boolean method_26234(class_1922 level, class_2338 pos) {
            return class_2248.isFullCube(method_26220(level, pos));
        }

        public class_3620 method_26205(class_1922 level, class_2338 pos) {
            return field_24739.field_23155.mapColor;
        }

        public boolean method_26206(class_1922 level, class_2338 pos, class_2350 face) {
            return class_259.coversFace(supportShape(level, pos), face, 0.0, 1.0);
        }

        public boolean method_26184(class_4538 level, class_2338 pos) {
            return field_24739.method_9558(method_26233(), level, pos);
        }

        public boolean method_26166(class_1750 context) {
            return field_24739.method_9616(method_26233(), context);
        }

        public class_2680 method_26186(class_2470 rotation) {
            return field_24739.method_9598(method_26233(), rotation);
        }

        public class_2680 method_26191(class_2350 direction, class_2680 neighborState, class_1936 level, class_2338 pos, class_2338 neighborPos) {
            return field_24739.method_9559(method_26233(), direction, neighborState, level, pos, neighborPos);
        }

        public int method_26195(class_1922 level, class_2338 pos, class_2350 direction) {
            return field_24739.method_9524(method_26233(), level, pos, direction);
        }

        public int method_26203(class_1922 level, class_2338 pos, class_2350 direction) {
            return field_24739.method_9603(method_26233(), level, pos, direction);
        }

        public long method_26190(class_2338 pos) {
            return class_3532.method_15389(pos);
        }

        /** The neighbour update: the block's neighborChanged hook. */
        public void neighborChanged(class_1937 level, class_2338 pos, class_2248 neighborBlock, class_2338 neighborPos, boolean movedByPiston) {
            field_24739.method_9612(method_26233(), level, pos, neighborBlock, neighborPos, movedByPiston);
        }

        /** Asks every neighbour to update its shape against this state. */
        public void method_30101(class_1936 level, class_2338 pos, int flags) {
            updateNeighbourShapes(level, pos, flags, 512);
        }

        public void updateNeighbourShapes(class_1936 level, class_2338 pos, int flags, int recursionLeft) {
            for (class_2350 direction : field_23157) {
                class_2338 neighborPos = pos.method_10093(direction);
                class_2680 neighbor = level.method_8320(neighborPos);
                class_2680 updated = neighbor.method_26191(direction.method_10153(), method_26233(), level, neighborPos, pos);
                class_2248.method_30094(neighbor, updated, level, neighborPos, flags, recursionLeft);
            }
        }

        public void updateIndirectNeighbourShapes(class_1936 level, class_2338 pos, int flags, int recursionLeft) {
            field_24739.method_9517(method_26233(), level, pos, flags, recursionLeft);
        }

        public void onPlace(class_1937 level, class_2338 pos, class_2680 oldState, boolean movedByPiston) {
            field_24739.method_9615(method_26233(), level, pos, oldState, movedByPiston);
        }

        public void onRemove(class_1937 level, class_2338 pos, class_2680 newState, boolean movedByPiston) {
            field_24739.method_9536(method_26233(), level, pos, newState, movedByPiston);
        }

        public void tick(class_3218 level, class_2338 pos, class_5819 random) {
            field_24739.method_9588(method_26233(), level, pos, random);
        }

        public void randomTick(class_3218 level, class_2338 pos, class_5819 random) {
            field_24739.method_9514(method_26233(), level, pos, random);
        }

        public void entityInside(class_1937 level, class_2338 pos, class_1297 entity) {
            field_24739.method_9548(method_26233(), level, pos, entity);
        }

        public boolean triggerEvent(class_1937 level, class_2338 pos, int type, int data) {
            return field_24739.method_9592(method_26233(), level, pos, type, data);
        }

        public class_1269 useWithoutItem(class_1937 level, class_1657 player, class_3965 hit) {
            return field_24739.method_55766(method_26233(), level, hit.method_17777(), player, hit);
        }

        public class_9062 useItemOn(class_1799 stack, class_1937 level, class_1657 player, class_1268 hand, class_3965 hit) {
            return field_24739.method_55765(stack, method_26233(), level, hit.method_17777(), player, hand, hit);
        }
    }
}
