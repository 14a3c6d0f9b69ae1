/*
 * Server-to-client message that carries a pokestatue block's position and all of its display
 * settings, so the client can open the config GUI already filled in. The codec writes the twelve
 * fields in declaration order as ints, floats, booleans and two capped strings, and reads them
 * back in that same order.
 */
package teltero.cobblesafari.network;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * S2C: open the pokestatue block config GUI with the block's current settings.
 */
public record OpenPokeStatueConfigPayload(
	class_2338 pos,
	int variant,
	String species,
	int mode,
	float scale,
	int color,
	String animation,
	float progress,
	boolean fixed,
	float speed,
	boolean showDummy,
	boolean particles
) implements class_8710 {

	public static final class_8710.class_9154<OpenPokeStatueConfigPayload> TYPE =
		new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "open_pokestatue_config"));

	/**
	 * Species and animation text have separate caps of 256 and 64. Each string uses the same cap
	 * for writing and for reading.
	 */
	private static final int MAX_SPECIES = 256;
	private static final int MAX_ANIMATION = 64;

	/**
	 * Fields carry no tags. Reordering or inserting a write without the matching read shifts every
	 * field after it.
	 */
	public static final class_9139<class_2540, OpenPokeStatueConfigPayload> STREAM_CODEC =
		class_9139.method_56437(
			(buf, payload) -> {
				buf.method_10807(payload.pos);
				buf.method_53002(payload.variant);
				buf.method_10788(payload.species, MAX_SPECIES);
				buf.method_53002(payload.mode);
				buf.method_52941(payload.scale);
				buf.method_53002(payload.color);
				buf.method_10788(payload.animation, MAX_ANIMATION);
				buf.method_52941(payload.progress);
				buf.method_52964(payload.fixed);
				buf.method_52941(payload.speed);
				buf.method_52964(payload.showDummy);
				buf.method_52964(payload.particles);
			},
			buf -> new OpenPokeStatueConfigPayload(
				buf.method_10811(),
				buf.readInt(),
				buf.method_10800(MAX_SPECIES),
				buf.readInt(),
				buf.readFloat(),
				buf.readInt(),
				buf.method_10800(MAX_ANIMATION),
				buf.readFloat(),
				buf.readBoolean(),
				buf.readFloat(),
				buf.readBoolean(),
				buf.readBoolean()
			)
		);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}
}
