/*
 * Extends the diagonal side-connected block with a boolean BOTTOM property that says whether the
 * block rests on ground. The property is registered after the parent's properties and defaults to
 * false. It is recomputed on every computeState call, so the parent still decides the connections
 * and this class only adds the grounded flag.
 */
package teltero.cobblesafari.block.base;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_4970;

/** Diagonal-connected model block that also tracks whether it rests on ground via {@link #BOTTOM}. */
public class GroundedDiagonalSideConnectedModelBlock extends DiagonalSideConnectedModelBlock {

    public static final class_2746 BOTTOM = GroundedSideConnectedModelBlock.BOTTOM;

    public GroundedDiagonalSideConnectedModelBlock(class_4970.class_2251 properties, ConnectedModelBlock.Settings settings) {
        super(properties, settings);
        this.method_9590(this.method_9564().method_11657(BOTTOM, false));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return method_54094(props -> new GroundedDiagonalSideConnectedModelBlock(props, this.settings));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        builder.method_11667(BOTTOM);
    }

    @Override
    protected class_2680 computeState(class_2680 state, class_1922 level, class_2338 pos) {
        class_2680 s = super.computeState(state, level, pos);
        // The parent's state is built first so its connection values are kept. The block counts as
        // grounded when the block below is sturdy on its top face, or when it is in
        // settings.groundTag() and that tag is non-null.
        return s.method_11657(BOTTOM, GroundedSideConnectedModelBlock.isGrounded(level, pos, settings.groundTag()));
    }
}
