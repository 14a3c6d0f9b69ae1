/*
 * Builds a trader's offer list. generateOffers looks up the trader by name, resolves a variant,
 * then draws each of its trade groups in order into one shared list. Each group is shuffled and a
 * count of trades is taken from the front, so no trade repeats within a group. Each drawn trade
 * becomes an offer whose result comes from a TM pool, a list of options with their own quantities,
 * or an item list with a quantity range. Trades whose result cannot be built are dropped silently.
 */
package teltero.cobblesafari.cstrader.logic;

import com.cobblemon.mod.common.api.tms.TechnicalMachine;
import com.cobblemon.mod.common.api.tms.TechnicalMachines;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import teltero.cobblesafari.CobbleSafari;

import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_2960;
import net.minecraft.class_5819;
import net.minecraft.class_9306;

public final class CsTraderOfferFactory {

	private CsTraderOfferFactory() {
	}

	/**
	 * Returns an empty list, not null, when either the trader name or the variant id does not
	 * resolve.
	 */
	public static List<class_1914> generateOffers(String traderName, String variantId, class_5819 random) {
		CsTraderDefinition trader = CsTraderRegistry.getTrader(traderName);
		if (trader == null) {
			return List.of();
		}

		CsTraderVariantDefinition variant = trader.resolveVariant(variantId);
		if (variant == null) {
			return List.of();
		}

		List<class_1914> offers = new ArrayList<>();
		for (CsTraderTradeGroup group : variant.getTradeGroups()) {
			drawGroup(group, random, offers);
		}
		return offers;
	}

	private static void drawGroup(CsTraderTradeGroup group, class_5819 random, List<class_1914> offers) {
		List<CsTraderTradeDefinition> pool = new ArrayList<>(group.trades());
		if (pool.isEmpty()) {
			return;
		}

		// The shuffle uses a java.util.Random seeded from the given source, so the order still
		// follows that source's sequence.
		Collections.shuffle(pool, new Random(random.method_43055()));

		int maxPick = Math.min(group.maxTrades(), pool.size());
		// The pick count is capped by the pool size and never drops below 1, so minTrades 0 or
		// maxTrades 0 still yields one trade. Example: maxTrades 5, minTrades 2 and a pool of 3
		// give maxPick 3, minPick 2, and count = 2 + method_43048(2).
		int minPick = Math.max(1, Math.min(group.minTrades(), maxPick));
		int count = minPick + (maxPick > minPick ? random.method_43048(maxPick - minPick + 1) : 0);

		// A trade that builds no offer is not replaced by another, so a group can add fewer offers
		// than count.
		for (int i = 0; i < count; i++) {
			CsTraderTradeDefinition trade = pool.get(i);
			class_1914 offer = buildOffer(trade, random);
			if (offer != null) {
				offers.add(offer);
			}
		}
	}

	private static class_1914 buildOffer(CsTraderTradeDefinition trade, class_5819 random) {
		class_1799 result = buildResult(trade, random);
		// A null or method_7960-flagged result yields no offer, which drawGroup skips.
		if (result == null || result.method_7960()) {
			return null;
		}

		int price1 = trade.sourceQty1();
		int price2 = trade.sourceQty2();
		// When the random boolean holds, cost moves from the first price to the second. For
		// example, prices 10 and 4 with shift 3 become 7 and 7. Each price is floored at 1, so the
		// total can grow.
		if (trade.hasSecondSource() && trade.priceShiftMax() > 0 && random.method_43056()) {
			int shift = random.method_43048(trade.priceShiftMax() + 1);
			price1 = Math.max(1, price1 - shift);
			price2 = Math.max(1, price2 + shift);
		}

		// maxUses is kept at least 1 and xp non-negative. The two constructors differ only by the
		// optional second cost.
		if (trade.hasSecondSource()) {
			return new class_1914(
					new class_9306(trade.sourceItem1(), Math.max(1, price1)),
					Optional.of(new class_9306(trade.sourceItem2(), Math.max(1, price2))),
					result,
					Math.max(1, trade.maxUses()),
					Math.max(0, trade.xp()),
					trade.priceMultiplier()
			);
		}

		return new class_1914(
				new class_9306(trade.sourceItem1(), Math.max(1, price1)),
				result,
				Math.max(1, trade.maxUses()),
				Math.max(0, trade.xp()),
				trade.priceMultiplier()
		);
	}

	private static class_1799 buildResult(CsTraderTradeDefinition trade, class_5819 random) {
		// A TM pool overrides result options and result items entirely.
		if (trade.hasResultTmPool()) {
			return buildTmResult(trade, random);
		}

		CsTraderItemSpec spec;
		int resultQty;

		if (trade.hasResultOptions()) {
			// Options carry their own quantity, so the min/max range fields are ignored here.
			CsTraderResultOption chosen = trade.resultOptions().get(random.method_43048(trade.resultOptions().size()));
			spec = chosen.spec();
			resultQty = chosen.qty();
		} else {
			if (trade.resultItems().isEmpty()) {
				return null;
			}
			spec = trade.resultItems().get(random.method_43048(trade.resultItems().size()));
			// The range applies only when min is positive and max is at least min. With min 2 and
			// max 2 the random call is skipped and the quantity is 2; otherwise the fixed
			// resultQty is used.
			if (trade.resultQtyMin() > 0 && trade.resultQtyMax() >= trade.resultQtyMin()) {
				int max = trade.resultQtyMax();
				int min = trade.resultQtyMin();
				resultQty = min + (max > min ? random.method_43048(max - min + 1) : 0);
			} else {
				resultQty = trade.resultQty();
			}
		}

		return spec.toStack(resultQty);
	}

	private static class_1799 buildTmResult(CsTraderTradeDefinition trade, class_5819 random) {
		List<TechnicalMachine> resolved = new ArrayList<>();
		// Unknown TM ids are logged and skipped; the trade is dropped only when none of them
		// resolve.
		for (class_2960 id : trade.resultTmPool()) {
			TechnicalMachine tm = TechnicalMachines.INSTANCE.getByResourceLocation(id);
			if (tm == null) {
				CobbleSafari.LOGGER.warn("[CSTrader] Unknown technical machine '{}', skipped", id);
				continue;
			}
			resolved.add(tm);
		}
		if (resolved.isEmpty()) {
			return null;
		}
		TechnicalMachine chosen = resolved.get(random.method_43048(resolved.size()));
		return chosen.createItemStack();
	}
}
