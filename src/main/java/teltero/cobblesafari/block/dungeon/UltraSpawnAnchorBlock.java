/*
 * A plain block with default behaviour whose only addition is a codec, built from the properties
 * constructor and returned by method_53969.
 */
package teltero.cobblesafari.block.dungeon;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_2248;
import net.minecraft.class_4970;

public class UltraSpawnAnchorBlock extends class_2248 {

    public static final MapCodec<UltraSpawnAnchorBlock> CODEC = method_54094(UltraSpawnAnchorBlock::new);

    public UltraSpawnAnchorBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }
}
