/*
 * Carries one trade as read by CsTraderRegistry, with checks that tell which of the optional price
 * and result fields are in use.
 */
package teltero.cobblesafari.cstrader.logic;

import java.util.List;

import net.minecraft.class_1935;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/**
 * One trade: one or two prices, and a result drawn from a TM pool, from result options, or from
 * result items with a fixed or ranged quantity.
 */
public record CsTraderTradeDefinition(
		class_1935 sourceItem1,
		int sourceQty1,
		@Nullable class_1935 sourceItem2,
		int sourceQty2,
		int priceShiftMax,
		int maxUses,
		int xp,
		float priceMultiplier,
		List<class_2960> resultTmPool,
		List<CsTraderResultOption> resultOptions,
		List<CsTraderItemSpec> resultItems,
		int resultQtyMin,
		int resultQtyMax,
		int resultQty
) {

	/**
	 * sourceQty2 keeps its default of 1 even when there is no second item, so this check must come
	 * before that quantity is used.
	 */
	public boolean hasSecondSource() {
		return sourceItem2 != null;
	}

	public boolean hasResultTmPool() {
		return !resultTmPool.isEmpty();
	}

	public boolean hasResultOptions() {
		return !resultOptions.isEmpty();
	}
}
