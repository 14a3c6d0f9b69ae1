// Stand-in for Minecraft's Inventory (class_1661): the player's slots.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Minecraft's Inventory, method_7394 merges only into main slots in order, skipping the
 * selected slot and off hand that Minecraft tries first. It puts the whole remainder into the
 * first empty slot without capping it at the max stack size.
 */
public class class_1661 {
    /** The armour slots, feet to head (host helper). */
    public static final List<class_1304> ARMOR_SLOTS = List.of(class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169);

    public final List<class_1799> field_7547 = new ArrayList<>();
    public int field_7545;
    private final class_1657 player;

    public class_1661(class_1657 player) {
        this.player = player;
        for (int i = 0; i < 36; i++) {
            field_7547.add(class_1799.field_8037);
        }
    }

    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            class_1799 slot = field_7547.get(i);
            if (!slot.method_7960() && class_1799.method_31577(slot, stack) && slot.method_7947() < slot.method_7914()) {
                int moved = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
                slot.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            if (field_7547.get(i).method_7960()) {
                field_7547.set(i, stack.method_7972());
                stack.method_7939(0);
            }
        }
        return stack.method_7960();
    }

    /** The main slots, then the armor (feet to head), then the off hand. */
    public int method_5439() {
        return field_7547.size() + 5;
    }

    public class_1799 method_5438(int slot) {
        if (slot < field_7547.size()) {
            return field_7547.get(slot);
        }
        return slot == field_7547.size() + 4 ? player.method_6079()
                : player.method_6118(ARMOR_SLOTS.get(slot - field_7547.size()));
    }

    public int method_18861(class_1792 item) {
        int count = 0;
        for (class_1799 s : field_7547) {
            if (s.method_31574(item)) count += s.method_7947();
        }
        return count;
    }
}
