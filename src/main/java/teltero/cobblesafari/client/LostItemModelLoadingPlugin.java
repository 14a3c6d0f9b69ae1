package teltero.cobblesafari.client;

import teltero.cobblesafari.client.renderer.LostItemModels;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.minecraft.class_310;

/**
 * Registers the Lost Item models as standalone Fabric model-loading entries
 * and hands the baked models to {@link LostItemModels#setStandaloneLookup}.
 */
public final class LostItemModelLoadingPlugin {
	private LostItemModelLoadingPlugin() {
	}

	public static void register() {
		ModelLoadingPlugin.register(ctx -> ctx.addModels(LostItemModels.STANDALONE));
		// The lambda asks the client on every call, so a lookup sees whatever models are baked at
		// that moment, not at registration.
		LostItemModels.setStandaloneLookup(id -> class_310.method_1551().method_1554().getModel(id));
	}
}
