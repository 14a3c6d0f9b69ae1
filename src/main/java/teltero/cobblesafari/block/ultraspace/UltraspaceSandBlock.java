/*
 * Sand block that keeps a dust colour and returns its comp_1971 value from method_10130. Using an
 * item on it is handed entirely to HoeConversion.tryConvert with ULTRASPACE_SAND_PATH as the
 * target block. The helper's result becomes the interaction result unchanged, so this class adds
 * no checks of its own.
 */
package teltero.cobblesafari.block.ultraspace;

import com.mojang.serialization.MapCodec;

import teltero.cobblesafari.block.base.HoeConversion;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_8805;
import net.minecraft.class_9062;

/**
 * Ultraspace sand
 */
public class UltraspaceSandBlock extends class_2346 {

    private final class_8805 dustColor;

    public UltraspaceSandBlock(class_8805 dustColor, class_4970.class_2251 properties) {
        super(properties);
        this.dustColor = dustColor;
    }

    @Override
    protected MapCodec<? extends class_2346> method_53969() {
        // The lambda captures this instance's dustColor because the codec supplies only
        // properties; without the capture, rebuilt blocks would have no colour to pass in.
        return method_54094(props -> new UltraspaceSandBlock(dustColor, props));
    }

    @Override
    public int method_10130(class_2680 state, class_1922 level, class_2338 pos) {
        return this.dustColor.comp_1971();
    }

    @Override
    protected class_9062 method_55765(
            class_1799 stack,
            class_2680 state,
            class_1937 level,
            class_2338 pos,
            class_1657 player,
            class_1268 hand,
            class_3965 hit) {
        return HoeConversion.tryConvert(stack, level, pos, player, hand, ModBlocks.ULTRASPACE_SAND_PATH);
    }
}
