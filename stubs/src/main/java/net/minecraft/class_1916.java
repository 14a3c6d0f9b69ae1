// Stand-in for Minecraft's MerchantOffers (class_1916): a merchant's offers, the one a payment pays
// for, and their codec for saving ({"Recipes": [{buy, buyB, sell, uses, maxUses, xp, priceMultiplier}]}).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.Optional;

import org.jetbrains.annotations.Nullable;

public class class_1916 extends ArrayList<class_1914> {
    public static final Codec<class_1916> field_48850 = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1916 offers) {
            class_7225.class_7874 registries = ops instanceof class_6903<?> r ? r.registries() : null;
            class_2499 recipes = new class_2499();
            for (class_1914 offer : offers) {
                class_2487 tag = new class_2487();
                tag.method_10566("buy", cost(offer.cost));
                offer.secondCost.ifPresent(c -> tag.method_10566("buyB", cost(c)));
                tag.method_10566("sell", offer.result.method_57358(registries));
                tag.method_10569("uses", offer.uses);
                tag.method_10569("maxUses", offer.maxUses);
                tag.method_10569("xp", offer.xp);
                // The game's offer codec also saves rewardExp, specialPrice and demand, which are
                // neither written nor read here.
                tag.method_10548("priceMultiplier", offer.priceMultiplier);
                recipes.add(tag);
            }
            class_2487 root = new class_2487();
            root.method_10566("Recipes", recipes);
            return DataResult.success(class_2509.field_11560.convertTo(ops, root));
        }

        @Override
        public <T> DataResult<class_1916> parse(DynamicOps<T> ops, T input) {
            class_7225.class_7874 registries = ops instanceof class_6903<?> r ? r.registries() : null;
            if (!(ops.convertTo(class_2509.field_11560, input) instanceof class_2487 root) || !root.method_10545("Recipes")) {
                return DataResult.error(() -> "No Recipes: " + input);
            }
            class_1916 offers = new class_1916();
            for (class_2520 element : root.method_10554("Recipes", 10)) {
                class_2487 tag = (class_2487) element;
                Optional<class_1799> sell = class_1799.method_57360(registries, tag.method_10562("sell"));
                if (sell.isEmpty()) {
                    return DataResult.error(() -> "Unknown sell item: " + tag);
                }
                offers.add(new class_1914(cost(tag.method_10562("buy")),
                        tag.method_10545("buyB") ? Optional.of(cost(tag.method_10562("buyB"))) : Optional.empty(), sell.get(),
                        tag.method_10550("uses"), tag.method_10550("maxUses"), tag.method_10550("xp"), tag.method_10583("priceMultiplier")));
            }
            return DataResult.success(offers);
        }
    };

    private static class_2487 cost(class_9306 cost) {
        class_2487 tag = new class_2487();
        // Writes only the item id and count. The game's item cost also saves its component
        // predicate, which is lost here.
        tag.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(cost.item().method_8389())));
        tag.method_10569("count", cost.count());
        return tag;
    }

    private static class_9306 cost(class_2487 tag) {
        return new class_9306(class_7923.field_41178.method_10223(class_2960.method_60654(tag.method_10558("id"))), tag.method_10550("count"));
    }

    /** The offer the stacks pay for: the picked one (index above 0), else the first that they pay for. */
    public @Nullable class_1914 method_8267(class_1799 first, class_1799 second, int index) {
        if (index > 0 && index < size()) {
            class_1914 offer = get(index);
            return offer.method_16952(first, second) ? offer : null;
        }
        for (class_1914 offer : this) {
            if (offer.method_16952(first, second)) {
                return offer;
            }
        }
        return null;
    }
}
