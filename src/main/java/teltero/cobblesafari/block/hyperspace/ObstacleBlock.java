/*
 * A one-cell obstacle of one of four kinds, which a player clears by using it. Clearing does not
 * remove the block: it sets CLEARED and schedules a tick after the kind's respawn delay. While
 * cleared, the block renders invisible and has no collision, and only creative players still get
 * an outline. The scheduled tick restores the block unless a living entity stands inside its
 * collision box, in which case it retries every 20 ticks, and on restoring it plays a sound from
 * the block's sound group.
 */
package teltero.cobblesafari.block.hyperspace;

import teltero.cobblesafari.dungeon.hyperspace.obstacle.ObstacleClearAction;
import teltero.cobblesafari.dungeon.hyperspace.obstacle.ObstacleKind;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2498;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3727;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class ObstacleBlock extends class_2248 {

    public static final class_2746 CLEARED = class_2746.method_11825("cleared");

    /**
     * Retry delay in ticks; at 20 ticks per second this is one second.
     */
    private static final int OCCUPIED_RETRY_TICKS = 20;

    /**
     * Shape sizes are in sixteenths of a block, so this collision box is 1.5 blocks tall;
     * standingCollision returns it for every kind.
     */
    private static final class_265 COLLISION = method_9541(0, 0, 0, 16, 16 + 8, 16);

    /**
     * Outline shapes may extend past the cell; for example, the boulder's base reaches 4
     * sixteenths beyond each side on x and z.
     */
    private static final class_265 SHAPE_BOULDER = class_259.method_17786(
            method_9541(-4, 0, 0, 4 + 16, 12, 16),
            method_9541(0, 0, -4, 16, 12, 4 + 16),
            method_9541(-2, 0, -2, 16 + 2, 8, 16 + 2),
            method_9541(-2, 12, 3, 16 + 2, 15, 13),
            method_9541(3, 12, -2, 13, 15, 16 + 2),
            method_9541(0, 12, 0, 16, 18, 16));

    private static final class_265 SHAPE_BRAMBLES = method_9541(-1, 0, -1, 16 + 1, 16 + 9, 16 + 1);

    private static final class_265 SHAPE_SLUDGE = class_259.method_17786(
            method_9541(1, 0, 1, 15, 8, 15),
            method_9541(2, 8, 2, 14, 14, 14),
            method_9541(4, 14, 4, 12, 20, 12));

    static final class_265 SHAPE_SHARDCLUSTER = class_259.method_17786(
            method_9541(0, 0, 0, 16, 5, 16),
            method_9541(1, 5, 1, 15, 10, 15),
            method_9541(-1, 5, 5, 17, 13, 11),
            method_9541(5, 5, -1, 11, 13, 17),
            method_9541(5, 5, 5, 11, 15, 11),
            method_9541(6.5, 15, 6.5, 9.5, 17, 9.5));

    private final ObstacleKind kind;
    private final class_265 shape;

    public ObstacleBlock(class_4970.class_2251 properties, ObstacleKind kind) {
        super(properties);
        this.kind = kind;
        // The switch is exhaustive over the four kinds, so each kind gets exactly one outline
        // shape.
        this.shape = switch (kind) {
            case BOULDER -> SHAPE_BOULDER;
            case BRAMBLES -> SHAPE_BRAMBLES;
            case SLUDGE -> SHAPE_SLUDGE;
            case SHARDCLUSTER -> SHAPE_SHARDCLUSTER;
        };
        method_9590(field_10647.method_11664().method_11657(CLEARED, false));
    }

    public ObstacleKind kind() {
        return kind;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(CLEARED);
    }

    public void clear(class_3218 level, class_2338 pos, class_2680 state) {
        level.method_20290(2001, pos, class_2248.method_9507(state));
        level.method_8652(pos, state.method_11657(CLEARED, true), 3);
        // Seconds are converted to ticks at 20 per second, so a 30-second respawn schedules the
        // tick 600 ticks later.
        level.method_39279(pos, this, kind.respawnSeconds() * 20);
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        // Ticks on a standing obstacle do nothing.
        if (!state.method_11654(CLEARED)) return;
        // The collision box is moved to pos, and any living entity inside it postpones the respawn
        // so that the block does not reappear around it.
        if (!level.method_18467(class_1309.class, standingCollision(state).method_1107().method_996(pos)).isEmpty()) {
            level.method_39279(pos, this, OCCUPIED_RETRY_TICKS);
            return;
        }
        level.method_8652(pos, state.method_11657(CLEARED, false), 3);
        class_2498 sound = state.method_26231();
        level.method_8396(null, pos, sound.method_10598(),
                class_3419.field_15245, sound.method_10597(), sound.method_10599());
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        // A cleared obstacle keeps its block but is not drawn.
        return state.method_11654(CLEARED) ? class_2464.field_11455 : class_2464.field_11458;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Creative players still get the standing outline, so they can target a cleared obstacle
        // that is otherwise invisible.
        return state.method_11654(CLEARED) && !isCreative(context) ? class_259.method_1073() : standingShape(state);
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return state.method_11654(CLEARED) ? class_259.method_1073() : standingCollision(state);
    }

    protected class_265 standingShape(class_2680 state) {
        return shape;
    }

    protected class_265 standingCollision(class_2680 state) {
        return COLLISION;
    }

    /**
     * Only entity-backed shape contexts can yield true, and then only for a player in creative
     * mode.
     */
    protected static boolean isCreative(class_3726 context) {
        return context instanceof class_3727 entityContext
                && entityContext.method_32480() instanceof class_1657 player
                && player.method_7337();
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player, class_3965 hitResult) {
        // A cleared obstacle passes the interaction on, and the client reports success without
        // acting. The server attempts the clear only for server-side level and player types and
        // consumes the use whatever tryClear does.
        if (state.method_11654(CLEARED)) return class_1269.field_5811;
        if (level.method_8608()) return class_1269.field_5812;
        if (level instanceof class_3218 serverLevel && player instanceof class_3222 serverPlayer) {
            ObstacleClearAction.tryClear(serverLevel, pos, kind, serverPlayer);
        }
        return class_1269.field_21466;
    }
}
