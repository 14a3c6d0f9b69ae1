// Stand-in for Fabric API's ModelLoadingPlugin: plugins add standalone model ids, which the baked
// model manager loads.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2960;

@FunctionalInterface
public interface ModelLoadingPlugin {
    List<ModelLoadingPlugin> PLUGINS = new ArrayList<>();

    void onInitializeModelLoader(Context context);

    static void register(ModelLoadingPlugin plugin) {
        PLUGINS.add(plugin);
    }

    /** Runs every plugin, handing the ids they add to the sink (host helper: a model reload). */
    static void loadAll(Consumer<Collection<? extends class_2960>> sink) {
        for (ModelLoadingPlugin plugin : PLUGINS) {
            plugin.onInitializeModelLoader(sink::accept);
        }
    }

    @FunctionalInterface
    interface Context {
        void addModels(Collection<? extends class_2960> ids);
    }
}
