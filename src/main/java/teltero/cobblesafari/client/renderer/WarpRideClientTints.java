package teltero.cobblesafari.client.renderer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import teltero.cobblesafari.warpride.network.WarpRidePayloads;

/**
 * The wormhole tint of each destination type, as the server last synced them.
 */
public final class WarpRideClientTints {
    private static final Map<Integer, Integer> TINTS = new HashMap<>();

    private WarpRideClientTints() {
    }

    /** Replaces the known tints with the synced list. */
    public static void accept(List<WarpRidePayloads.TintData> tints) {
        TINTS.clear();
        for (WarpRidePayloads.TintData tint : tints) {
            TINTS.put(tint.typeId(), tint.tint());
        }
    }

    /** The tint (0xRRGGBB) of a type, or -1 (untinted) when none is known. */
    public static int tintFor(int typeId) {
        return TINTS.getOrDefault(typeId, -1);
    }
}
