package teltero.cobblesafari.block.csboss;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/**
 * Blocks whose form follows a boss-battle state implement this.
 */
public interface BattleReactiveBlock {

    /**
     * Switch the block into or out of its battle state.
     */
    void setBattleState(class_3218 level, class_2338 pos, class_2680 state, boolean inBattle);

    /** Convenience: should this block react to this state at all? */
    default boolean isReactive(class_2680 state) {
        // Every state reacts unless an implementer overrides this to opt some states out.
        return true;
    }

    /** The state to use during battle. Default keeps the same state. */
    default class_2680 battleState(class_2680 current) {
        // Returning the input unchanged means a battle leaves the state as it is unless
        // overridden.
        return current;
    }
}
