package teltero.cobblesafari.block.base;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.jetbrains.annotations.Nullable;

/** A block that shows its neighbours another state than its own. */
public interface ApparentStateBlock {

    /** The state neighbours should see, or null to show the block's own state. */
    @Nullable
    class_2680 apparentState(class_2680 self, class_1922 level, class_2338 pos);
}
