/*
 * Adds the UltraLootModels.STANDALONE models to Fabric model loading. It also gives
 * UltraLootModels a lookup that reads the client's model manager on every call to fetch a model by
 * id.
 */
package teltero.cobblesafari.client;

import teltero.cobblesafari.client.renderer.UltraLootModels;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.minecraft.class_310;

public final class UltraLootModelLoadingPlugin {
    private UltraLootModelLoadingPlugin() {
    }

    public static void register() {
        ModelLoadingPlugin.register(ctx -> ctx.addModels(UltraLootModels.STANDALONE));
        UltraLootModels.setStandaloneLookup(id ->
                class_310.method_1551().method_1554().getModel(id));
    }
}
