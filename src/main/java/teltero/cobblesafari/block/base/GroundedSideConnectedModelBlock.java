package teltero.cobblesafari.block.base;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_4970;
import net.minecraft.class_6862;

import org.jetbrains.annotations.Nullable;

/** Side-connected model block that also tracks whether it rests on ground via {@link #BOTTOM}. */
public class GroundedSideConnectedModelBlock extends SideConnectedModelBlock {

    /**
     * Reuses the game's standard bottom boolean property.
     */
    public static final class_2746 BOTTOM = class_2741.field_16562;

    public GroundedSideConnectedModelBlock(class_4970.class_2251 properties, ConnectedModelBlock.Settings settings) {
        super(properties, settings);
        // Starts ungrounded; computeState replaces the value from the world.
        this.method_9590(this.method_9564().method_11657(BOTTOM, false));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return method_54094(props -> new GroundedSideConnectedModelBlock(props, this.settings));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        builder.method_11667(BOTTOM);
    }

    @Override
    protected class_2680 computeState(class_2680 state, class_1922 level, class_2338 pos) {
        class_2680 s = super.computeState(state, level, pos);
        // Applied on top of the parent's connection state, so connections and grounding are
        // refreshed in the same pass.
        return s.method_11657(BOTTOM, isGrounded(level, pos, settings.groundTag()));
    }

    /** Grounded when the block below is sturdy on its top face or, if a tag is given,
     *  when the block below is in that tag. */
    static boolean isGrounded(class_1922 level, class_2338 pos, @Nullable class_6862<class_2248> groundTag) {
        class_2338 below = pos.method_10074();
        // The block below is read through ApparentState rather than straight from the level, and
        // the sturdy-face test runs on that state.
        class_2680 under = ApparentState.at(level, below);
        // With a null tag, only a sturdy top face counts as ground.
        return under.method_26206(level, below, class_2350.field_11036)
                || (groundTag != null && under.method_26164(groundTag));
    }
}
