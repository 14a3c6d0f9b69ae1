/*
 * Pairs a variant's texture file name, which is empty when the JSON gave none, with its trade
 * groups.
 */
package teltero.cobblesafari.cstrader.logic;

import java.util.List;

/**
 * One look and stock of a trader: its texture file and its trade groups, in offer order.
 */
public record CsTraderVariantDefinition(String textureFile, List<CsTraderTradeGroup> tradeGroups) {

	public List<CsTraderTradeGroup> getTradeGroups() {
		return tradeGroups;
	}
}
