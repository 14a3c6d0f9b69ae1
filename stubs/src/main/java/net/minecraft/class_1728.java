// Stand-in for Minecraft's MerchantMenu (class_1728), with its MerchantContainer (class_1725) and
// result slot (class_1727) folded in: two payment slots, the result of the offer they pay for, and
// the trade made when the player takes that result, and its closing. Only what the host's trading calls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1728 extends class_1703 {
    private final class_1661 inventory;
    private final class_1915 merchant;
    private final class_1799[] payment = {class_1799.field_8037, class_1799.field_8037};
    private int selected;

    /**
     * syncId is ignored here, while Minecraft's menu keeps it as its container id.
     */
    public class_1728(int syncId, class_1661 inventory, class_1915 merchant) {
        this.inventory = inventory;
        this.merchant = merchant;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return merchant.method_8257() == player;
    }

    /** The offer the player picked: the one a payment is matched against first. */
    public void method_7650(int index) {
        this.selected = index;
    }

    /** Puts the payment back into the inventory, then fills the slots with the picked offer's costs from it. */
    public void method_20215(int index) {
        class_1916 offers = merchant.method_8264();
        if (index >= offers.size()) {
            return;
        }
        for (class_1799 paid : payment) {
            if (!paid.method_7960() && !inventory.method_7394(paid)) {
                return;
            }
        }
        fill(0, offers.get(index).method_57556());
        offers.get(index).method_57557().ifPresent(cost -> fill(1, cost));
    }

    private void fill(int slot, class_9306 cost) {
        for (class_1799 stack : inventory.field_7547) {
            class_1799 paid = payment[slot];
            if (stack.method_7960() || stack.method_7909() != cost.item().method_8389()
                    || !paid.method_7960() && !class_1799.method_31577(stack, paid)) {
                continue;
            }
            int have = paid.method_7960() ? 0 : paid.method_7947();
            int moved = Math.min(stack.method_7914() - have, stack.method_7947());
            class_1799 filled = stack.method_7972();
            filled.method_7939(have + moved);
            stack.method_7934(moved);
            payment[slot] = filled;
            if (filled.method_7947() >= stack.method_7914()) {
                return;
            }
        }
    }

    /** The offer the payment pays for, in either slot order, unless it is used up. */
    private @Nullable class_1914 paidOffer() {
        class_1799 first = payment[0];
        class_1799 second = payment[1];
        if (first.method_7960()) {
            first = second;
            second = class_1799.field_8037;
        }
        if (first.method_7960()) {
            return null;
        }
        class_1916 offers = merchant.method_8264();
        class_1914 offer = offers.method_8267(first, second, selected);
        if (offer == null || offer.method_8255()) {
            offer = offers.method_8267(second, first, selected);
        }
        return offer == null || offer.method_8255() ? null : offer;
    }

    /** Only the result slot (2): its stack goes to the inventory (dropped where it does not fit) and the trade is made. */
    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        class_1914 offer = slot == 2 ? paidOffer() : null;
        class_1799 result = offer == null ? class_1799.field_8037 : offer.method_18019();
        merchant.method_8258(result);
        if (offer == null) {
            return result;
        }
        class_1799 taken = result.method_7972();
        if (!inventory.method_7394(result)) {
            player.method_7328(result, false);
        }
        if (offer.method_16953(payment[0], payment[1]) || offer.method_16953(payment[1], payment[0])) {
            // Unlike Minecraft, no traded-with-villager stat is awarded to the player here.
            merchant.method_8262(offer);
        }
        merchant.method_19271(merchant.method_19269() + offer.method_19279());
        return taken;
    }

    /** The menu is closed: the merchant has no customer, and the unused payment goes back to the inventory (dropped where it does not fit). */
    @Override
    public void method_7595(class_1657 player) {
        merchant.method_8259(null);
        for (int i = 0; i < payment.length; i++) {
            if (!payment[i].method_7960() && !inventory.method_7394(payment[i])) {
                player.method_7328(payment[i], false);
            }
            payment[i] = class_1799.field_8037;
        }
    }
}
