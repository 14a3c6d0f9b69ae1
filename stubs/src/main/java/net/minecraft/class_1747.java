// Stand-in for Minecraft's BlockItem (class_1747): places its block where the player clicks.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1793 properties) {
        super(properties);
        this.block = block;
    }

    public class_2248 method_7711() {
        return block;
    }

    /** Links the block to this item (done when the item is registered). */
    public void method_7713(java.util.Map<class_2248, class_1792> map, class_1792 item) {
        map.put(block, item);
        block.item = item;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        // Minecraft's version falls back to eating the item when placing fails and the stack is
        // food. This stub does not.
        class_1269 placed = method_7712(new class_1750(context));
        return placed;
    }

    public class_1269 method_7712(class_1750 context) {
        if (!context.method_7716()) {
            return class_1269.field_5814;
        }
        class_1750 updated = method_16356(context);
        if (updated == null) {
            return class_1269.field_5814;
        }
        class_2680 state = method_7707(updated);
        if (state == null) {
            return class_1269.field_5814;
        }
        if (!method_7708(updated, state)) {
            return class_1269.field_5814;
        }
        class_2338 pos = updated.method_8037();
        class_1937 level = updated.method_8045();
        class_1657 player = updated.method_8036();
        class_1799 stack = updated.method_8041();
        class_2680 placed = level.method_8320(pos);
        if (placed.method_27852(state.method_26204())) {
            // Unlike Minecraft, no block-entity data from the stack is applied, no placed-block
            // criterion fires and no game event is sent.
            placed.method_26204().method_9567(level, pos, placed, player, stack);
        }
        class_2498 sound = placed.method_26231();
        level.method_8396(player, pos, sound.method_10598(), class_3419.field_15245, (sound.method_10597() + 1.0F) / 2.0F, sound.method_10599() * 0.8F);
        if (player == null || !player.method_31549().field_7477) {
            stack.method_7934(1);
        }
        return class_1269.method_29236(level.field_9236);
    }

    public @Nullable class_1750 method_16356(class_1750 context) {
        return context;
    }

    protected @Nullable class_2680 method_7707(class_1750 context) {
        class_2680 state = block.method_9605(context);
        return state != null && method_7709(context, state) ? state : null;
    }

    /** The state can survive there and no entity stands in its collision shape. */
    protected boolean method_7709(class_1750 context, class_2680 state) {
        class_1937 level = context.method_8045();
        class_2338 pos = context.method_8037();
        if (!state.method_26184(level, pos)) {
            return false;
        }
        // The shape comes from an empty collision context here, while Minecraft uses the placing
        // player's context when there is a player.
        for (class_238 box : state.method_26194(level, pos, class_3726.method_16194()).method_1090()) {
            class_238 moved = box.method_996(pos);
            for (class_1297 e : level.entities()) {
                if (!e.method_31481() && e.field_23807 && e.method_5829().method_994(moved)) {
                    return false;
                }
            }
        }
        return true;
    }

    protected boolean method_7708(class_1750 context, class_2680 state) {
        return context.method_8045().method_8652(context.method_8037(), state, 11);
    }

    @Override
    public String method_7876() {
        return block.method_9539();
    }
}
