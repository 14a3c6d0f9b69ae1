/*
 * Sends a block position and a boss id string from server to client under
 * cobblesafari:open_csboss_trigger_config; the codec writes the position then the id and reads
 * them back in that order.
 */
package teltero.cobblesafari.network;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** S2C: open the boss trigger config screen with the anchor's boss id. */
public record OpenCsBossTriggerConfigPayload(
	class_2338 pos,
	String bossId
) implements class_8710 {

	public static final class_8710.class_9154<OpenCsBossTriggerConfigPayload> TYPE =
		new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "open_csboss_trigger_config"));

	/**
	 * Limits bossId to 256 characters on both write and read; a longer id fails to encode instead
	 * of being truncated.
	 */
	private static final int MAX_STR = 256;

	public static final class_9139<class_2540, OpenCsBossTriggerConfigPayload> STREAM_CODEC =
		class_9139.method_56437(
			(buf, payload) -> {
				buf.method_10807(payload.pos);
				buf.method_10788(payload.bossId, MAX_STR);
			},
			buf -> new OpenCsBossTriggerConfigPayload(buf.method_10811(), buf.method_10800(MAX_STR))
		);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}
}
