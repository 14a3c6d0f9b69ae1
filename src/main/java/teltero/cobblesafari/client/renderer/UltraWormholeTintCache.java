/*
 * Builds and caches recoloured copies of textures, registering each with the client texture
 * manager. tinted() recolours one source texture, caching up to 128 results in an access-ordered
 * map keyed on the source's hash and the tint. stack() joins a list of frames into one vertical
 * strip, tints it and caches it per tint with no size limit. A failed build is not cached, so each
 * later call tries again. clear() releases every registered texture in both maps and empties them.
 */
package teltero.cobblesafari.client.renderer;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import teltero.cobblesafari.CobbleSafari;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1060;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

public final class UltraWormholeTintCache {

	private static final int MAX_ENTRIES = 128;

	/**
	 * While false, applyTint's scale stays 1 and the pixel value only sets the blend toward white.
	 */
	private static final boolean MULTIPLY_BY_VALUE = false;

	// Access-ordered so that iteration starts at the least recently used entry
	private static final Map<Long, class_2960> CACHE = new LinkedHashMap<>(16, 0.75F, true);

	/**
	 * Keyed by tint alone, so any frames passed for a tint already cached yield the first strip
	 * built for it.
	 */
	private static final Map<Integer, class_2960> STACKS = new HashMap<>();

	private UltraWormholeTintCache() {
	}

	public static class_2960 tinted(class_2960 source, int tintRgb) {
		// -1 means no tint, and the source texture is returned unchanged.
		if (tintRgb == -1) {
			return source;
		}
		// Source hash in the high 32 bits, tint in the low 32; e.g. hash 1 and tint 0xFF0000 give
		// 0x00000001_00FF0000.
		long key = ((long) source.hashCode()) << 32 ^ (tintRgb & 0xFFFFFFFFL);
		class_2960 cached = CACHE.get(key);
		if (cached != null) {
			return cached;
		}
		class_2960 built = build(source, tintRgb);
		if (built == null) {
			// A failed build falls back to the untinted source.
			return source;
		}
		CACHE.put(key, built);
		evictWhileOversized();
		return built;
	}

	public static void clear() {
		class_1060 manager = class_310.method_1551().method_1531();
		for (class_2960 id : CACHE.values()) {
			manager.method_4615(id);
		}
		CACHE.clear();
		for (class_2960 id : STACKS.values()) {
			manager.method_4615(id);
		}
		STACKS.clear();
	}

	public static class_2960 stack(class_2960[] frames, int tintRgb) {
		class_2960 cached = STACKS.get(tintRgb);
		if (cached != null) {
			return cached;
		}
		class_2960 built = buildStack(frames, tintRgb);
		// A null result is returned but not stored, so the caller can fall back and the build is
		// retried on the next call.
		if (built != null) {
			STACKS.put(tintRgb, built);
		}
		return built;
	}

	// Stacks all frames vertically into a single square-framed texture strip
	private static class_2960 buildStack(class_2960[] frames, int tintRgb) {
		class_310 minecraft = class_310.method_1551();
		class_1011 strip = null;
		try {
			for (int i = 0; i < frames.length; i++) {
				Optional<class_3298> resource = minecraft.method_1478().method_14486(frames[i]);
				if (resource.isEmpty()) {
					throw new FileNotFoundException(frames[i].toString());
				}
				try (InputStream stream = resource.get().method_14482();
						class_1011 layer = class_1011.method_4309(stream)) {
					int size = layer.method_4307();
					if (strip == null) {
						// The first frame sets the strip's width, and the height holds every
						// frame; e.g. 14 frames of 16×16 give a 16×224 strip.
						strip = new class_1011(size, size * frames.length, true);
					}
					// Each frame must be square and as wide as the first; otherwise the whole
					// strip fails.
					if (layer.method_4323() != size || size != strip.method_4307()) {
						throw new IllegalStateException(
								"layer " + frames[i] + " is not " + size + "x" + size);
					}
					// Frame i is copied into rows i*size onward, so frame 3 of 16×16 frames starts
					// at row 48.
					layer.method_47594(strip, 0, 0, 0, i * size, size, size, false, false);
				}
			}
			if (tintRgb != -1) {
				applyTint(strip, tintRgb);
			}
			class_2960 id = class_2960.method_60655(
					"cobblesafari", String.format("warptint/stack/%08x", tintRgb));
			minecraft.method_1531().method_4616(id, new class_1043(strip));
			return id;
		} catch (Exception e) {
			if (strip != null) {
				// On failure the partly built strip is closed here; on success it belongs to the
				// registered texture.
				strip.close();
			}
			CobbleSafari.LOGGER.debug("[UltraWormhole] could not build the layer strip", e);
			return null;
		}
	}

	private static void evictWhileOversized() {
		if (CACHE.size() <= MAX_ENTRIES) {
			return;
		}
		class_1060 manager = class_310.method_1551().method_1531();
		// Access order puts the least recently used entry first, so eviction releases and removes
		// from the front until at most 128 remain.
		Iterator<Map.Entry<Long, class_2960>> it = CACHE.entrySet().iterator();
		while (CACHE.size() > MAX_ENTRIES && it.hasNext()) {
			var eldest = it.next();
			manager.method_4615(eldest.getValue());
			it.remove();
		}
	}

	private static class_2960 build(class_2960 source, int tintRgb) {
		class_310 minecraft = class_310.method_1551();
		Optional<class_3298> resource = minecraft.method_1478().method_14486(source);
		if (resource.isEmpty()) {
			CobbleSafari.LOGGER.debug("[UltraWormhole] no resource for texture '{}'", source);
			return null;
		}
		class_1011 image = null;
		// The image is closed only on failure, since on success it belongs to the texture
		// registered under the derived id.
		try (InputStream stream = resource.get().method_14482()) {
			image = class_1011.method_4309(stream);
			applyTint(image, tintRgb);
			class_2960 id = derivedId(source, tintRgb);
			minecraft.method_1531().method_4616(id, new class_1043(image));
			return id;
		} catch (Exception e) {
			if (image != null) {
				image.close();
			}
			CobbleSafari.LOGGER.debug("[UltraWormhole] could not tint texture '{}'", source, e);
			return null;
		}
	}

	// Pixels are ABGR; the red channel drives the blend from tint colour to white
	private static void applyTint(class_1011 image, int tintRgb) {
		int tintR = (tintRgb >> 16) & 0xFF;
		int tintG = (tintRgb >> 8) & 0xFF;
		int tintB = tintRgb & 0xFF;
		for (int y = 0; y < image.method_4323(); y++) {
			for (int x = 0; x < image.method_4307(); x++) {
				int abgr = image.method_4315(x, y);
				int alpha = abgr >>> 24;
				// Fully transparent pixels are left as they are.
				if (alpha == 0) {
					continue;
				}
				// Each channel goes from the tint at value 0 to white at value 1; e.g. tint red 51
				// and pixel value 128 give 51 + 204 × 0.502 ≈ 153.
				float value = (abgr & 0xFF) / 255.0F;
				float luminance = value;
				float scale = MULTIPLY_BY_VALUE ? value : 1.0F;
				int outR = clamp(scale * (tintR + (255 - tintR) * luminance));
				int outG = clamp(scale * (tintG + (255 - tintG) * luminance));
				int outB = clamp(scale * (tintB + (255 - tintB) * luminance));
				// Alpha is kept and the result is written back in ABGR order.
				image.method_4305(x, y, (alpha << 24) | (outB << 16) | (outG << 8) | outR);
			}
		}
	}

	private static int clamp(float value) {
		return Math.max(0, Math.min(255, Math.round(value)));
	}

	private static class_2960 derivedId(class_2960 source, int tintRgb) {
		// Only the low 24 bits of the tint are used; e.g. 0x3366FF and
		// cobblesafari:textures/block/x.png give
		// warptint/3366ff/cobblesafari/textures/block/x.png.
		String path = String.format(
				"warptint/%06x/%s/%s",
				tintRgb & 0xFFFFFF,
				source.method_12836(),
				source.method_12832());
		return class_2960.method_60655("cobblesafari", path);
	}
}
