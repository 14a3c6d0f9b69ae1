/*
 * Sand block whose method_9514 override first runs the parent's version, then with a
 * one-in-GROWTH_CHANCE roll tries to place ULTRASPACE_CRYSTAL on one randomly chosen adjacent
 * face. The crystal goes only into a neighbour that is empty or holds water. It records the chosen
 * face in class_5542.field_27087 and whether it replaced water in class_5542.field_27086. The
 * stored dust colour feeds method_10130 and is passed on to each instance the codec builds.
 */
package teltero.cobblesafari.block.ultraspace;

import com.mojang.serialization.MapCodec;

import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_2350;
import net.minecraft.class_2404;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3612;
import net.minecraft.class_4970;
import net.minecraft.class_5542;
import net.minecraft.class_5819;
import net.minecraft.class_8805;

/**
 * Crystallized Sand block that grows Ultraspace Crystals on random neighbours,
 * waterlogging them when they grow into water.
 */
public class UltraspaceCrystallizedSandBlock extends class_2346 {

    /**
     * method_43048(5) yields 0 to 4 and only 0 continues, so about one call in five attempts
     * growth.
     */
    private static final int GROWTH_CHANCE = 5;
    private static final class_2350[] FACES = class_2350.values();

    private final class_8805 dustColor;

    public UltraspaceCrystallizedSandBlock(class_8805 dustColor, class_4970.class_2251 properties) {
        super(properties);
        this.dustColor = dustColor;
    }

    @Override
    protected MapCodec<? extends class_2346> method_53969() {
        return method_54094(props -> new UltraspaceCrystallizedSandBlock(dustColor, props));
    }

    @Override
    public int method_10130(class_2680 state, class_1922 level, class_2338 pos) {
        return this.dustColor.comp_1971();
    }

    @Override
    protected void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        super.method_9514(state, level, pos, random);
        if (random.method_43048(GROWTH_CHANCE) != 0) {
            return;
        }

        class_2350 face = FACES[random.method_43048(FACES.length)];
        class_2338 target = pos.method_10093(face);
        class_2680 neighbour = level.method_8320(target);
        // Water counts only when the block is a class_2404 and its fluid is
        // class_3612.field_15910, so a class_2404 holding any other fluid fails the test.
        boolean water = neighbour.method_26204() instanceof class_2404
                && neighbour.method_26227().method_15772() == class_3612.field_15910;

        // Anything not empty and not that water ends the attempt, so occupied neighbours are left
        // untouched.
        if (!neighbour.method_26215() && !water) {
            return;
        }

        level.method_8501(target, ModBlocks.ULTRASPACE_CRYSTAL.method_9564()
                .method_11657(class_5542.field_27087, face)
                .method_11657(class_5542.field_27086, water));
    }
}
