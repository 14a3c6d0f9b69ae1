// Stand-in for Minecraft's MerchantOffer (class_1914): what a trade asks and gives, how often it can
// be made, the experience it brings and how its price moves.
package net.minecraft;

import java.util.Optional;

public record class_1914(class_9306 cost, Optional<class_9306> secondCost, class_1799 result, int maxUses, int xp,
                         float priceMultiplier) {
    public class_1914(class_9306 cost, class_1799 result, int maxUses, int xp, float priceMultiplier) {
        this(cost, Optional.empty(), result, maxUses, xp, priceMultiplier);
    }
}
