// Stand-in for Minecraft's MerchantOffer (class_1914): what a trade asks and gives, how often it has
// been made and can be made, the experience it brings and how its price moves.
package net.minecraft;

import java.util.Optional;

public class class_1914 {
    final class_9306 cost;
    final Optional<class_9306> secondCost;
    final class_1799 result;
    int uses;
    final int maxUses;
    final int xp;
    final float priceMultiplier;

    public class_1914(class_9306 cost, class_1799 result, int maxUses, int xp, float priceMultiplier) {
        this(cost, Optional.empty(), result, maxUses, xp, priceMultiplier);
    }

    public class_1914(class_9306 cost, Optional<class_9306> secondCost, class_1799 result, int maxUses, int xp, float priceMultiplier) {
        this(cost, secondCost, result, 0, maxUses, xp, priceMultiplier);
    }

    class_1914(class_9306 cost, Optional<class_9306> secondCost, class_1799 result, int uses, int maxUses, int xp, float priceMultiplier) {
        this.cost = cost;
        this.secondCost = secondCost;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
    }

    public class_9306 method_57556() {
        return cost;
    }

    public Optional<class_9306> method_57557() {
        return secondCost;
    }

    public class_1799 method_8250() {
        return result;
    }

    public class_1799 method_18019() {
        return result.method_7972();
    }

    public int method_8249() {
        return uses;
    }

    public int method_8248() {
        return maxUses;
    }

    public int method_19279() {
        return xp;
    }

    /** One more trade made. */
    public void method_8244() {
        uses++;
    }

    /** Used up: made as often as it can be. */
    public boolean method_8255() {
        return uses >= maxUses;
    }

    /** Whether the two stacks pay for it: the first cost from the first, the second (or nothing) from the second. */
    public boolean method_16952(class_1799 first, class_1799 second) {
        if (!pays(cost, first)) {
            return false;
        }
        return secondCost.map(c -> pays(c, second)).orElse(second.method_7960());
    }

    /** Takes the costs out of the stacks if they pay for it. */
    public boolean method_16953(class_1799 first, class_1799 second) {
        if (!method_16952(first, second)) {
            return false;
        }
        first.method_7934(cost.count());
        secondCost.ifPresent(c -> second.method_7934(c.count()));
        return true;
    }

    private static boolean pays(class_9306 cost, class_1799 stack) {
        // Checks the item and count only. Unlike the game's ItemCost test, the cost's component
        // predicate is ignored. The count is also the base one, without the game's demand or
        // special-price change to the first cost.
        return !stack.method_7960() && stack.method_7909() == cost.item().method_8389() && stack.method_7947() >= cost.count();
    }
}
