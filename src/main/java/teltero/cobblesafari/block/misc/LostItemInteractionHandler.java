/*
 * Handles a use-block action on a lost item block in creative mode. A held lost item template is
 * handed to LostItemTemplateItem, and a sneaking use in item mode stores the held stack as the
 * block's loot on the server, syncs it to clients and shows the player a translated confirmation.
 */
package teltero.cobblesafari.block.misc;

import teltero.cobblesafari.init.ModItems;
import teltero.cobblesafari.item.LostItemTemplateItem;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3965;

public final class LostItemInteractionHandler {

    private LostItemInteractionHandler() {
    }

    public static class_1269 onUseBlock(class_1657 player, class_1937 level, class_1268 hand, class_3965 hit) {
        // Off-hand calls and non-creative players get PASS, so normal interaction carries on
        // untouched.
        if (hand != class_1268.field_5808 || !player.method_7337()) {
            return class_1269.field_5811;
        }
        class_2338 pos = hit.method_17777();
        if (!(level.method_8320(pos).method_26204() instanceof LostItemBlock)) {
            return class_1269.field_5811;
        }
        // Both the block type and its block entity must match; a LostItemBlock whose entity is
        // missing or of another type falls back to default handling.
        if (!(level.method_8321(pos) instanceof LostItemBlockEntity be)) {
            return class_1269.field_5811;
        }

        class_1799 held = player.method_6047();

        if (held.method_7960()) {
            return class_1269.field_5811;
        }

        if (held.method_31574(ModItems.LOST_ITEM_TEMPLATE)) {
            return LostItemTemplateItem.onUseLostItem(player, level, pos, be, held);
        }
        // Sneaking is required so plain use keeps its ordinary behaviour, and only item mode takes
        // the held stack as loot.
        if (player.method_5715() && be.getMode() == LostItemBlockEntity.MODE_ITEM) {
            // The config is written only on the logical server and then pushed to clients, while
            // the client side just reports success.
            if (!level.method_8608()) {
                be.setLootItemStack(held);
                be.syncConfigToClients();
                player.method_7353(class_2561.method_43469("gui.cobblesafari.lost_item.loot_item_set",
                        held.method_7964(), held.method_7947()), true);
            }
            return class_1269.method_29236(level.method_8608());
        }
        return class_1269.field_5811;
    }
}
