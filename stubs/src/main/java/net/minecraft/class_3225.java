// Stand-in for Minecraft's ServerPlayerGameMode (class_3225): the player's game type, and how it
// uses items on blocks, uses items in the air and breaks blocks.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;

public class class_3225 {
    private final class_3222 player;
    private class_1934 gameType = class_1934.field_9215;

    public class_3225(class_3222 player) {
        this.player = player;
    }

    public class_1934 method_14257() {
        return gameType;
    }

    public boolean method_14265(class_1934 type) {
        // Always gives true here, even when the type is unchanged, unlike Minecraft, which gives
        // false when the player already has that type.
        this.gameType = type;
        class_1656 abilities = player.method_31549();
        abilities.field_7477 = type == class_1934.field_9220;
        abilities.field_7478 = type == class_1934.field_9220 || type == class_1934.field_9219;
        abilities.field_7480 = abilities.field_7477;
        abilities.field_7476 = type == class_1934.field_9215 || type == class_1934.field_9220;
        if (!abilities.field_7478) {
            abilities.field_7479 = false;
        }
        return true;
    }

    /** A right click on a block: the use-block event, the block with the item, the block alone, then the item. */
    public class_1269 useItemOn(class_1268 hand, class_3965 hit) {
        class_3218 level = player.method_51469();
        class_1269 event = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
        if (event != class_1269.field_5811) {
            return event;
        }
        class_2338 pos = hit.method_17777();
        class_2680 state = level.method_8320(pos);
        class_1799 stack = player.method_5998(hand);
        if (gameType == class_1934.field_9219) {
            return class_1269.field_5811;
        }
        boolean hasItems = !player.method_6047().method_7960() || !player.method_6079().method_7960();
        boolean suppress = player.method_21823() && hasItems;
        if (!suppress) {
            class_9062 withItem = state.useItemOn(stack, level, player, hand, hit);
            if (withItem.method_55643()) {
                return withItem.method_55645();
            }
            if (withItem == class_9062.field_47731 && hand == class_1268.field_5808) {
                class_1269 alone = state.useWithoutItem(level, player, hit);
                if (alone.method_23665()) {
                    return alone;
                }
            }
        }
        if (!stack.method_7960() && !player.method_7357().method_7904(stack.method_7909())) {
            class_1838 context = new class_1838(player, hand, hit);
            if (player.method_7337()) {
                int count = stack.method_7947();
                class_1269 result = stack.method_7981(context);
                stack.method_7939(count);
                return result;
            }
            return stack.method_7981(context);
        }
        return class_1269.field_5811;
    }

    /** A right click in the air with the item in hand. */
    public class_1269 useItem(class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7960() || player.method_7357().method_7904(stack.method_7909())) {
            return class_1269.field_5811;
        }
        class_1271<class_1799> result = stack.method_7909().method_7836(player.method_37908(), player, hand);
        if (result.method_5466() != stack) {
            player.method_6122(hand, result.method_5466());
        }
        return result.method_5467();
    }

    /** Breaks the block as this player: the block's own hook first, then removal and, outside creative, the drops. */
    public boolean method_14266(class_2338 pos) {
        class_3218 level = player.method_51469();
        class_2680 state = level.method_8320(pos);
        if (state.method_26215() || !player.method_7294()) {
            return false;
        }
        class_2680 destroyed = state.method_26204().method_9576(level, pos, state, player);
        boolean removed = level.method_8650(pos, false);
        if (removed && !player.method_7337()) {
            class_2248.method_9497(destroyed, level, pos);
        }
        return removed;
    }
}
