package teltero.cobblesafari.network;

import java.util.Arrays;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * The hyperspace sky background.
 *
 * <ul>
 *   <li>{@link #KIND_NONE} -- no image.</li>
 *   <li>{@link #KIND_MAP} -- the attached {@code 256x256} face, one byte per pixel.</li>
 *   <li>{@link #KIND_STATIC} -- the static image the client already carries.</li>
 * </ul>
 */
public record HyperspaceSkyMapPayload(byte kind, byte[] colors) implements class_8710 {
	public static final int MAP_SIZE = 256;
	/**
	 * 256 * 256 = 65536 bytes. A map face must be exactly this long, and it is also the decode
	 * cap.
	 */
	public static final int MAP_BYTES = MAP_SIZE * MAP_SIZE;

	public static final byte KIND_NONE = 0;
	public static final byte KIND_MAP = 1;
	public static final byte KIND_STATIC = 2;

	public static final class_8710.class_9154<HyperspaceSkyMapPayload> TYPE =
			new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "hyperspace_sky_map"));

	public static final class_9139<class_2540, HyperspaceSkyMapPayload> STREAM_CODEC =
			class_9139.method_56437(HyperspaceSkyMapPayload::encode, HyperspaceSkyMapPayload::decode);

	public static HyperspaceSkyMapPayload none() {
		// Non-map kinds carry an empty array, so these factories never produce null colors.
		return new HyperspaceSkyMapPayload(KIND_NONE, new byte[0]);
	}

	public static HyperspaceSkyMapPayload staticImage() {
		return new HyperspaceSkyMapPayload(KIND_STATIC, new byte[0]);
	}

	public static HyperspaceSkyMapPayload map(byte[] colors) {
		// Length is not checked here. A short array still encodes, but the receiver turns it into
		// no image.
		return new HyperspaceSkyMapPayload(KIND_MAP, colors);
	}

	private static void encode(class_2540 buf, HyperspaceSkyMapPayload payload) {
		buf.method_52997(payload.kind);
		buf.method_10813(payload.colors);
	}

	private static HyperspaceSkyMapPayload decode(class_2540 buf) {
		byte kind = buf.readByte();
		// A colors array longer than MAP_BYTES fails to decode instead of being allocated.
		byte[] colors = buf.method_10803(MAP_BYTES);
		// A map with a truncated payload is not worth drawing -- fall back to
		// no image rather than stitching half a face.
		if (kind == KIND_MAP && colors.length != MAP_BYTES) {
			return none();
		}
		// Kind values other than the three constants pass through unchanged.
		return new HyperspaceSkyMapPayload(kind, colors);
	}

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}

	// Records compare array components by reference, so compare contents here.
	@Override
	public boolean equals(Object o) {
		return o instanceof HyperspaceSkyMapPayload other
				&& kind == other.kind
				&& Arrays.equals(colors, other.colors);
	}

	@Override
	public int hashCode() {
		// Consistent with equals: the same kind and the same contents give the same hash.
		return 31 * kind + Arrays.hashCode(colors);
	}

	@Override
	public String toString() {
		// Only the length is printed, which keeps up to 65536 pixel bytes out of logs.
		return "HyperspaceSkyMapPayload[kind=" + kind + ", colors=" + colors.length + " bytes]";
	}
}
