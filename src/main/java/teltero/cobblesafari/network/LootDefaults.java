/*
 * Carries the default loot pool ids and the min and max roll. The codec writes the four ids as
 * strings capped at MAX_STR, then the two rolls as ints.
 */
package teltero.cobblesafari.network;

import net.minecraft.class_2540;
import net.minecraft.class_9139;

/** Default loot pool ids and roll range. */
public record LootDefaults(
	String poolBerryId,
	String poolCandyId,
	String poolBallsId,
	String poolTreasuresId,
	int minRoll,
	int maxRoll
) {
	private static final int MAX_STR = 512;

	/**
	 * The reader builds the record in the same field order the writer uses, so the two lambdas
	 * must change together.
	 */
	public static final class_9139<class_2540, LootDefaults> STREAM_CODEC =
		class_9139.method_56437((buf, d) -> {
			buf.method_10788(d.poolBerryId, MAX_STR);
			buf.method_10788(d.poolCandyId, MAX_STR);
			buf.method_10788(d.poolBallsId, MAX_STR);
			buf.method_10788(d.poolTreasuresId, MAX_STR);
			buf.method_53002(d.minRoll);
			buf.method_53002(d.maxRoll);
		}, buf -> new LootDefaults(
			buf.method_10800(MAX_STR),
			buf.method_10800(MAX_STR),
			buf.method_10800(MAX_STR),
			buf.method_10800(MAX_STR),
			buf.readInt(),
			buf.readInt()
		));
}
