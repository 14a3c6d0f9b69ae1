/*
 * Timed arena floor tiles. Placing one on the server schedules a block tick after warnTicks; that
 * tick sets ACTIVE to true and schedules another tick after activeTicks. The second tick passes
 * the position to CsBossTileBlockEntity.restore. Subclasses only choose the two durations and
 * their visuals, and the block entity created here holds the block the tile replaced.
 */
package teltero.cobblesafari.block.csboss;

import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * CSBOSS arena floor tile.
 * Po postawieniu czeka {@code warnTicks}, potem przez {@code activeTicks} jest
 * aktywny, a na koniec przywraca blok, który zastąpił
 * (zob. {@link CsBossTileBlockEntity#restore}).
 */
public abstract class CsBossTileBlock extends class_2248 implements class_2343 {
    /**
     * Read both by the scheduled tick, to decide which phase ends, and by subclasses, to pick
     * their particle effects.
     */
    public static final class_2746 ACTIVE = class_2746.method_11825("active");
    /**
     * The outline is the bottom 2/16 of the block: a thin plate across the full 16 by 16 face.
     */
    private static final class_265 SHAPE = class_2248.method_9541(0, 0, 0, 16, 2, 16);

    private final int warnTicks;
    private final int activeTicks;

    protected CsBossTileBlock(class_4970.class_2251 properties, int warnTicks, int activeTicks) {
        super(properties);
        this.warnTicks = warnTicks;
        this.activeTicks = activeTicks;
        method_9590(field_10647.method_11664().method_11657(ACTIVE, false));
    }

    public int warnTicks() {
        return warnTicks;
    }

    public int activeTicks() {
        return activeTicks;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(ACTIVE);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Ticki idą przez scheduled tick, nie ticker tego BE.
        return new CsBossTileBlockEntity(pos, state);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    /** Po postawieniu planuje przejście w stan aktywny po {@code warnTicks}. */
    @Override
    public void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState,
            boolean movedByPiston) {
        super.method_9615(state, level, pos, oldState, movedByPiston);
        // Only the server schedules. A tile that is already active is skipped, so it never starts
        // a second warn delay.
        if (!level.method_8608() && !state.method_11654(ACTIVE)) {
            level.method_39279(pos, this, warnTicks);
        }
    }

    @Override
    public void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        if (!state.method_11654(ACTIVE)) {
            // Flag 2 sends the new state to clients without neighbour updates, and the follow-up
            // tick ends the active phase.
            level.method_8652(pos, state.method_11657(ACTIVE, true), 2);
            level.method_39279(pos, this, activeTicks);
        } else {
            // Replaces this tile, so no further tick is scheduled for it.
            CsBossTileBlockEntity.restore(level, pos);
        }
    }
}
