package teltero.cobblesafari.cstrader.logic;

/**
 * One possible result of a trade, with its own quantity.
 */
public record CsTraderResultOption(CsTraderItemSpec spec, int qty) {
}
