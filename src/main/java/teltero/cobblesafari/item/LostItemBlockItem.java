/*
 * Places a lost-item block preset to one fixed skin and names itself after that skin. The skin
 * passed to the constructor goes into the placement state and also builds the translation key, so
 * each skin needs its own item instance.
 */
package teltero.cobblesafari.item;

import teltero.cobblesafari.block.misc.LostItemBlock;
import teltero.cobblesafari.block.misc.LostItemSkin;

import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2680;

import org.jetbrains.annotations.Nullable;

public class LostItemBlockItem extends class_1747 {

    private final LostItemSkin skin;

    public LostItemBlockItem(class_2248 block, class_1792.class_1793 properties, LostItemSkin skin) {
        super(block, properties);
        this.skin = skin;
    }

    @Override
    @Nullable
    protected class_2680 method_7707(class_1750 context) {
        class_2680 state = super.method_7707(context);
        // A null base state means placement was refused, so it is passed through unchanged and no
        // skin is applied.
        return state == null ? null : state.method_11657(LostItemBlock.SKIN, skin);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43471("item.cobblesafari.lost_item." + skin.method_15434());
    }

}
