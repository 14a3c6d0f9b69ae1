/*
 * Declares a block with the same four state properties as LostItemBlock but no behaviour of its
 * own, so its states can select the same skin, orientation and fill models. Its codec is built
 * from the properties constructor.
 */
package teltero.cobblesafari.block.misc;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2738;
import net.minecraft.class_4970;

public class LostItemVisualBlock extends class_2248 {

    public static final MapCodec<LostItemVisualBlock> CODEC =
            method_54094(LostItemVisualBlock::new);

    public LostItemVisualBlock(class_4970.class_2251 properties) {
        super(properties);
        // Sets the default state to facing north, item present and the RUBBLES skin; without this,
        // each property would start at its first allowed value.
        method_9590(field_10647.method_11664()
                .method_11657(LostItemBlock.FACE, class_2738.field_12475)
                .method_11657(LostItemBlock.FACING, class_2350.field_11043)
                .method_11657(LostItemBlock.HAS_ITEM, true)
                .method_11657(LostItemBlock.SKIN, LostItemSkin.RUBBLES));
    }

    @Override
    protected MapCodec<LostItemVisualBlock> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // All four properties must be appended here, because the constructor's default state sets
        // each of them, and setting a property the block does not declare throws.
        builder.method_11667(LostItemBlock.FACE, LostItemBlock.FACING,
                LostItemBlock.HAS_ITEM, LostItemBlock.SKIN);
    }
}
