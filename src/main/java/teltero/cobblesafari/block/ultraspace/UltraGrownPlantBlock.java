/*
 * Adds a farmland rule to the face-attached base block. A plant survives while the block it is
 * attached to is in the supports tag or is farmland, but placement by hand demands the tag, so
 * farmland holds only plants set there by code such as UltraCropBlock's harvest. SUNKEN is
 * recomputed whenever the block below changes, and stinging plants hurt living entities on
 * contact.
 */
package teltero.cobblesafari.block.ultraspace;

import com.mojang.serialization.MapCodec;

import teltero.cobblesafari.block.base.FaceAttachedModelBlock;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1750;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2341;
import net.minecraft.class_2344;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2738;
import net.minecraft.class_2746;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_6862;

import org.jetbrains.annotations.Nullable;

/**
 * Grown crop plant attached to a face. It survives on its support tag or on farmland, and a
 * floor plant on farmland is marked as sunken.
 */
public class UltraGrownPlantBlock extends FaceAttachedModelBlock {
    public static final class_2746 SUNKEN = class_2746.method_11825("sunken");

    private final Settings plantSettings;
    private final class_6862<class_2248> supports;
    private final boolean stinging;

    public UltraGrownPlantBlock(class_4970.class_2251 properties, Settings settings, class_6862<class_2248> supports, boolean stinging) {
        super(properties, settings);
        this.plantSettings = settings;
        this.supports = supports;
        this.stinging = stinging;
        // Adds SUNKEN=false on top of the parent's default state.
        method_9590(method_9564().method_11657(SUNKEN, false));
    }

    /** Shapes for each attached face: a 10-pixel-wide column of the given height. */
    public static Settings settingsFor(int height) {
        // lo and hi centre a 10-pixel column in the 16-pixel block; for example, height 12 gives a
        // floor box from (3,0,3) to (13,12,13).
        int lo = 3;
        int hi = 13;
        return FaceAttachedModelBlock.Settings.builder()
                .shapes(
                        class_2248.method_9541(lo, 0, lo, hi, height, hi),
                        class_2248.method_9541(lo, 16 - height, lo, hi, 16, hi),
                        class_2248.method_9541(lo, lo, 16 - height, hi, hi, 16),
                        class_2248.method_9541(lo, lo, 0, hi, hi, height),
                        class_2248.method_9541(0, lo, lo, height, hi, hi),
                        class_2248.method_9541(16 - height, lo, lo, 16, hi, hi))
                .build();
    }

    @Override
    protected MapCodec<? extends class_2341> method_53969() {
        return method_54094(props -> new UltraGrownPlantBlock(props, plantSettings, supports, stinging));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        builder.method_11667(SUNKEN);
    }

    /** Marks a floor plant standing on farmland as sunken. */
    public static class_2680 withSink(class_2680 state, class_4538 level, class_2338 pos) {
        // Only a floor plant can be sunken; a wall or ceiling plant gets false even next to
        // farmland.
        boolean onFarmland = state.method_11654(field_11007) == class_2738.field_12475
                && level.method_8320(pos.method_10074()).method_26204() instanceof class_2344;
        return state.method_11657(SUNKEN, onFarmland);
    }

    private class_2680 supportOf(class_2680 state, class_4538 level, class_2338 pos) {
        // Looks at the block opposite the plant's direction: below for a floor plant, above for a
        // ceiling plant, behind for a wall plant.
        return level.method_8320(pos.method_10093(method_10119(state).method_10153()));
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        class_2680 support = supportOf(state, level, pos);
        return support.method_26164(supports) || support.method_26204() instanceof class_2344;
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2680 state = super.method_9605(context);
        // Unlike method_9558, this does not accept farmland, so a player can only place the plant
        // against a tagged block.
        return state != null && supportOf(state, context.method_8045(), context.method_8037()).method_26164(supports) ? state : null;
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        class_2680 updated = super.method_9559(state, direction, neighborState, level, pos, neighborPos);
        // isOf guards against the parent having swapped in another block, such as air when support
        // is lost, because that state has no SUNKEN property to set.
        if (updated.method_27852(this) && direction == class_2350.field_11033) {
            // The block below changed: re-check whether the plant sits on farmland.
            return withSink(updated, level, pos);
        }
        return updated;
    }

    @Override
    protected void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) {
        // There is no age check: a stinging grown plant always deals 1.0 per collision call to
        // living entities.
        if (stinging && entity instanceof class_1309) {
            entity.method_5643(level.method_48963().method_48826(), 1.0F);
        }
    }
}
