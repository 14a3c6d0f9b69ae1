package teltero.cobblesafari.cstrader.logic;

import java.util.List;

/**
 * A pool of trades from which a trader offers between minTrades and maxTrades distinct ones.
 */
public record CsTraderTradeGroup(List<CsTraderTradeDefinition> trades, int minTrades, int maxTrades) {
}
