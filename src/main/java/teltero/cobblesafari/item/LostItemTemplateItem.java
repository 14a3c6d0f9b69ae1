/*
 * Copies a lost-item block's configuration onto a stack, pastes it onto other lost-item blocks and
 * shows what is stored in the tooltip. onUseLostItem handles a click on the block. Sneaking saves
 * the block entity's config and its skin as NBT in a data component. Otherwise the stored NBT is
 * read back, the skin is reapplied and clients are synced. The tooltip reads the same component
 * and shows keys such as Mode, the loot fields, Skin and Pokeball.
 */
package teltero.cobblesafari.item;

import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.pokeball.PokeBall;

import java.util.List;

import teltero.cobblesafari.block.misc.LostItemBlock;
import teltero.cobblesafari.block.misc.LostItemBlockEntity;
import teltero.cobblesafari.block.misc.LostItemSkin;
import teltero.cobblesafari.init.ModComponents;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import net.minecraft.class_9279;

public class LostItemTemplateItem extends class_1792 {

    private static final String NBT_SKIN = "Skin";
    private static final String TOOLTIP = "tooltip.cobblesafari.lost_item_template.";

    public LostItemTemplateItem(class_1792.class_1793 properties) {
        super(properties);
    }

    public static class_1269 onUseLostItem(class_1657 player, class_1937 level, class_2338 pos, LostItemBlockEntity be, class_1799 stack) {
        // Only the server changes data; the client just returns success.
        if (level.method_8608()) {
            return class_1269.field_5812;
        }
        if (player.method_5715()) {
            class_2487 tag = new class_2487();
            be.writeConfig(tag, level.method_30349());
            // The skin is stored beside the config so that pasting restores the block's look as
            // well as its behaviour. Saving overwrites any template already on the stack.
            tag.method_10582(NBT_SKIN, be.getSkin().method_15434());
            stack.method_57379(ModComponents.LOST_ITEM_TEMPLATE, class_9279.method_57456(tag));
            player.method_7353(class_2561.method_43471("gui.cobblesafari.lost_item.template_saved"), true);
            return class_1269.field_21466;
        }
        // Without sneaking the stack is the source. An unused template only reports that it is
        // empty and leaves the block untouched.
        class_9279 data = stack.method_57824(ModComponents.LOST_ITEM_TEMPLATE);
        if (data == null) {
            player.method_7353(class_2561.method_43471("gui.cobblesafari.lost_item.template_empty"), true);
            return class_1269.field_21466;
        }
        class_2487 tag = data.method_57461();
        be.readConfig(tag, level.method_30349());
        // The config is read first, then the skin is applied, and the sync runs last so clients
        // get the final state. The stored skin name goes to LostItemSkin.byName as is.
        LostItemBlock.applySkin(level, pos, LostItemSkin.byName(tag.method_10558(NBT_SKIN)));
        be.syncConfigToClients();
        player.method_7353(class_2561.method_43471("gui.cobblesafari.lost_item.template_applied"), true);
        return class_1269.field_21466;
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // A stored template makes the stack glint, which marks it as filled.
        return stack.method_57826(ModComponents.LOST_ITEM_TEMPLATE) || super.method_7886(stack);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        class_9279 data = stack.method_57824(ModComponents.LOST_ITEM_TEMPLATE);
        if (data == null) {
            tooltip.add(class_2561.method_43471(TOOLTIP + "empty").method_27692(class_124.field_1080));
        } else {
            appendConfigLines(data.method_57461(), context.method_59527(), tooltip);
        }
        // The usage hint is added last whether or not a template is stored.
        tooltip.add(class_2561.method_43471(TOOLTIP + "usage").method_27692(class_124.field_1063));
    }

    private static void appendConfigLines(class_2487 tag, class_7225.class_7874 registries, List<class_2561> tooltip) {
        // Integer keys missing from the tag read as 0.
        int mode = tag.method_10550("Mode");
        tooltip.add(class_2561.method_43469(TOOLTIP + "mode", mode).method_27692(class_124.field_1080));
        // The mode picks the source line: a loot table id, a single item, or a min/max roll range
        // for any other value. For example, an unknown mode of 7 falls to the roll-range line.
        class_2561 line = switch (mode) {
            case LostItemBlockEntity.MODE_LOOT_TABLE -> class_2561.method_43469(TOOLTIP + "loot_table", tag.method_10558("LostItemLootTable"));
            case LostItemBlockEntity.MODE_ITEM -> lootItemLine(tag, registries);
            default -> class_2561.method_43469(TOOLTIP + "pools", tag.method_10550("MinRoll"), tag.method_10550("MaxRoll"));
        };
        tooltip.add(line.method_27661().method_27692(class_124.field_1080));
        LostItemSkin skin = LostItemSkin.byName(tag.method_10558(NBT_SKIN));
        tooltip.add(class_2561.method_43469(TOOLTIP + "skin", class_2561.method_43471("gui.cobblesafari.lost_item.skin." + skin.method_15434()))
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43469(TOOLTIP + "pokeball", pokeballName(tag.method_10558("Pokeball")))
                .method_27692(class_124.field_1080));
    }

    private static class_2561 lootItemLine(class_2487 tag, class_7225.class_7874 registries) {
        // The fully decoded stack is preferred because it gives the display name and count. The
        // tooltip context can supply null registries, and 10 is the NBT compound type id.
        if (registries != null && tag.method_10573("LootItemStack", 10)) {
            class_1799 loot = class_1799.method_57360(registries, tag.method_10562("LootItemStack")).orElse(class_1799.field_8037);
            if (!loot.method_7960()) {
                return class_2561.method_43469(TOOLTIP + "loot_item", loot.method_7964(), loot.method_7947());
            }
        }
        // This fallback shows the raw LootItem string with a count of 1. It is used when there are
        // no registries, no compound, or decoding gives an empty stack.
        return class_2561.method_43469(TOOLTIP + "loot_item", tag.method_10558("LootItem"), 1);
    }

    private static class_2561 pokeballName(String id) {
        // tryParse returns null for a malformed id instead of throwing. Both that case and an
        // unknown ball fall back to showing the raw string.
        class_2960 loc = class_2960.method_12829(id);
        PokeBall ball = loc != null ? PokeBalls.getPokeBall(loc) : null;
        return ball != null ? ball.item().method_7848() : class_2561.method_43470(id);
    }
}
