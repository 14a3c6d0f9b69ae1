/*
 * Carries a block position, two block id strings and an integer mode from client to server under
 * cobblesafari:save_csboss_mimic_config; ModNetworking routes it with the sending player to
 * CsBossMimicConfigServerHandler.handleSave. The codec writes and reads the fields in component
 * order.
 */
package teltero.cobblesafari.network;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** C2S: the Mimic config screen's values, saved by CsBossMimicConfigServerHandler. */
public record SaveCsBossMimicConfigPayload(
	class_2338 pos,
	String mimicBlockId,
	String battleMimicBlockId,
	int mode
) implements class_8710 {

	public static final class_8710.class_9154<SaveCsBossMimicConfigPayload> TYPE =
		new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "save_csboss_mimic_config"));

	/**
	 * Both block ids are capped at 256 characters on write and on read, so the server's decoder
	 * rejects a longer one.
	 */
	private static final int MAX_STR = 256;

	public static final class_9139<class_2540, SaveCsBossMimicConfigPayload> STREAM_CODEC =
		class_9139.method_56437(
			(buf, payload) -> {
				buf.method_10807(payload.pos);
				buf.method_10788(payload.mimicBlockId, MAX_STR);
				buf.method_10788(payload.battleMimicBlockId, MAX_STR);
				// mode is a var-int that takes one byte for values 0 to 127; its meaning is left
				// to the handler.
				buf.method_10804(payload.mode);
			},
			buf -> new SaveCsBossMimicConfigPayload(
				buf.method_10811(),
				buf.method_10800(MAX_STR),
				buf.method_10800(MAX_STR),
				buf.method_10816()
			)
		);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}
}
