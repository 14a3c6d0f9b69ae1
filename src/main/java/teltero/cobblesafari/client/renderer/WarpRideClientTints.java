/*
 * Holds the client's copy of the destination tints. accept swaps in a whole list from the server,
 * and tintFor reads one entry, giving -1 for types that weren't sent. The map is a
 * ConcurrentHashMap.
 */
package teltero.cobblesafari.client.renderer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import teltero.cobblesafari.warpride.network.WarpRidePayloads;

/**
 * The warp destinations' tints by type id, as the server last sent them; the wormhole renderer
 * colours its vortex with them.
 */
public final class WarpRideClientTints {

	private static final Map<Integer, Integer> TINTS = new ConcurrentHashMap<>();

	private WarpRideClientTints() {
	}

	/** Replaces the known tints with the server's list. */
	public static void accept(List<WarpRidePayloads.TintData> tints) {
		// Cleared first, so a type missing from the new list falls back to -1 instead of keeping
		// its old tint.
		TINTS.clear();
		for (WarpRidePayloads.TintData tint : tints) {
			// If a type id appears twice in the list, the later tint wins.
			TINTS.put(tint.typeId(), tint.tint());
		}
	}

	/** The tint for a destination type, or -1 (untinted) when none is known. */
	public static int tintFor(int typeId) {
		return TINTS.getOrDefault(typeId, -1);
	}
}
