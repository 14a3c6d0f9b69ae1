/*
 * Extends the game's crop block so ages 0 to 3 act as a seedling: a rising outline, no collision,
 * a separate name and seeds on pick. Later ages use the mature shape passed in. Seeds, fruit and
 * the grown plant come as suppliers that are resolved only when used. Using a fully grown crop
 * drops the fruit on the server and replaces the crop with the grown plant block standing on the
 * floor.
 */
package teltero.cobblesafari.block.ultraspace;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2738;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

/**
 * Crop that counts as young up to LAST_YOUNG_AGE. Harvesting it at max age drops its fruit
 * and replaces it with the grown plant.
 */
public class UltraCropBlock extends class_2302 {
    /**
     * With the crop age running 0 to 7, ages 4 to 7 take the mature shape, but harvesting still
     * needs full age.
     */
    public static final int LAST_YOUNG_AGE = 3;

    // One shape per young age.
    private static final class_265[] YOUNG_SHAPES = {
            class_2248.method_9541(0, 0, 0, 16, 2, 16),
            class_2248.method_9541(0, 0, 0, 16, 4, 16),
            class_2248.method_9541(0, 0, 0, 16, 6, 16),
            class_2248.method_9541(0, 0, 0, 16, 8, 16)
    };

    private final Supplier<? extends class_1935> seeds;
    private final Supplier<? extends class_1935> fruit;
    private final Supplier<? extends class_2248> grownPlant;
    private final class_265 matureShape;
    private final boolean stinging;

    public UltraCropBlock(class_4970.class_2251 properties, Supplier<? extends class_1935> seeds, Supplier<? extends class_1935> fruit,
                          Supplier<? extends class_2248> grownPlant, class_265 matureShape, boolean stinging) {
        super(properties);
        this.seeds = seeds;
        this.fruit = fruit;
        this.grownPlant = grownPlant;
        this.matureShape = matureShape;
        this.stinging = stinging;
    }

    @Override
    public MapCodec<? extends class_2302> method_53969() {
        // The codec rebuilds the block with this instance's suppliers, shape and flag captured in
        // the lambda.
        return method_54094(props -> new UltraCropBlock(props, seeds, fruit, grownPlant, matureShape, stinging));
    }

    public static boolean isYoung(class_2680 state) {
        return state.method_11654(field_10835) <= LAST_YOUNG_AGE;
    }

    public class_2561 displayName(class_2680 state) {
        return isYoung(state) ? class_2561.method_43471(method_9539() + ".young") : method_9518();
    }

    @Override
    protected class_1935 method_9832() {
        return seeds.get();
    }

    @Override
    public class_1799 method_9574(class_4538 level, class_2338 pos, class_2680 state) {
        // Young crops pick as their seeds, mature ones as the grown plant.
        return new class_1799(isYoung(state) ? seeds.get() : grownPlant.get());
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Age indexes YOUNG_SHAPES directly; for example, age 2 gives a full-width box 6 pixels
        // tall, and isYoung keeps the index within 0 to 3.
        return isYoung(state) ? YOUNG_SHAPES[state.method_11654(field_10835)] : matureShape;
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Young crops have no collision.
        return isYoung(state) ? class_259.method_1073() : matureShape;
    }

    @Override
    protected void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) {
        super.method_9548(state, level, pos, entity);
        // Only a stinging crop past the young ages hurts, and only living entities; super runs
        // first either way.
        if (stinging && !isYoung(state) && entity instanceof class_1309) {
            entity.method_5643(level.method_48963().method_48826(), 1.0F);
        }
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // Any crop short of full age passes, so other interactions can run.
        if (!method_9825(state)) {
            return class_1269.field_5811;
        }
        if (!level.method_8608()) {
            method_9577(level, pos, new class_1799(fruit.get()));
            level.method_8396(null, pos, class_3417.field_17617, class_3419.field_15245, 1.0F,
                    0.8F + level.method_8409().method_43057() * 0.4F);
            class_2680 grownState = grownPlant.get().method_9564()
                    .method_11657(UltraGrownPlantBlock.field_11007, class_2738.field_12475)
                    .method_11657(UltraGrownPlantBlock.field_11177, player.method_5735().method_10153());
            // withSink runs before the write so SUNKEN already reflects farmland below; flag 3
            // also updates neighbours.
            level.method_8652(pos, UltraGrownPlantBlock.withSink(grownState, level, pos), 3);
        }
        // Gives success on the client and consume on the server.
        return class_1269.method_29236(level.method_8608());
    }
}
