/*
 * Remembers the block state, and optionally the block-entity NBT, that a CSBOSS tile displaced. It
 * saves both with the chunk and puts them back through restore when the tile's active phase ends.
 * Whoever places a tile must call setReplaced afterwards; otherwise restore finds nothing and
 * leaves air.
 */
package teltero.cobblesafari.block.csboss;

import teltero.cobblesafari.init.ModBlockEntities;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

public class CsBossTileBlockEntity extends class_2586 {
    private static final String KEY_REPLACED = "Replaced";
    private static final String KEY_REPLACED_DATA = "ReplacedData";

    @Nullable
    private class_2680 replaced;
    @Nullable
    private class_2487 replacedData;

    public CsBossTileBlockEntity(class_2338 pos, class_2680 state) {
        this(ModBlockEntities.CSBOSS_TILE, pos, state);
    }

    protected CsBossTileBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    public void setReplaced(@Nullable class_2680 state, @Nullable class_2487 data) {
        // Air counts as nothing replaced, and data is dropped whenever there is no state to attach
        // it to. As a result, setReplaced never leaves replacedData without replaced.
        this.replaced = state != null && !state.method_26215() ? state : null;
        this.replacedData = this.replaced != null ? data : null;
        method_5431();
    }

    /**
     * Przywraca zastąpiony blok (wraz z danymi jego block entity). Gdy nie ma
     * czego przywrócić albo blok bez danych nie może tu stać, zostawia powietrze.
     */
    public static void restore(class_3218 level, class_2338 pos) {
        // The fields are copied into locals before any block change, because setting the block
        // below removes this tile and its block entity.
        CsBossTileBlockEntity tile = level.method_8321(pos) instanceof CsBossTileBlockEntity be ? be : null;
        class_2680 under = tile != null ? tile.replaced : null;
        class_2487 data = tile != null ? tile.replacedData : null;
        // With saved NBT the placement check is skipped. Without it, a state that can no longer
        // stand here, such as a torch that lost its support, becomes air instead.
        if (under == null || (data == null && !under.method_26184(level, pos))) {
            level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
            return;
        }
        level.method_8652(pos, under, 3);
        if (data != null) {
            // If the new block has its own block entity, it is loaded from the saved NBT and
            // marked dirty so the data is kept.
            class_2586 restored = level.method_8321(pos);
            if (restored != null) {
                restored.method_58690(data, level.method_30349());
                restored.method_5431();
            }
        }
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        if (replaced != null) {
            tag.method_10566(KEY_REPLACED, class_2512.method_10686(replaced));
        }
        if (replacedData != null) {
            tag.method_10566(KEY_REPLACED_DATA, replacedData.method_10553());
        }
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // Type 10 is the NBT compound type. The state is decoded against the block registry, and a
        // missing key leaves the field null.
        this.replaced = tag.method_10573(KEY_REPLACED, 10)
                ? class_2512.method_10681(registries.method_46762(class_7924.field_41254), tag.method_10562(KEY_REPLACED))
                : null;
        this.replacedData = tag.method_10573(KEY_REPLACED_DATA, 10)
                ? tag.method_10562(KEY_REPLACED_DATA) : null;
    }
}
