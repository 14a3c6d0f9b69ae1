// Stand-in for Minecraft's EntityModelLoader (class_5599): the model data of each layer, vanilla
// ones (no art: elytra and shield are empty) and those registered through Fabric's
// EntityModelLayerRegistry. A layer without data fails as in the game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;

public class class_5599 {
    private final Map<class_5601, class_5607> layers = new HashMap<>();

    public class_5599() {
        layers.put(class_5602.field_27559, class_5607.method_32110(new class_5609(), 64, 32));
        layers.put(class_5602.field_27595, class_5607.method_32110(new class_5609(), 64, 64));
        layers.put(class_5602.field_27577, class_5607.method_32110(class_572.method_32011(class_5605.field_27715, 0.0F), 64, 64));
        EntityModelLayerRegistry.providers().forEach((layer, provider) -> layers.put(layer, provider.createModelData()));
    }

    public class_630 method_32072(class_5601 layer) {
        class_5607 data = layers.get(layer);
        if (data == null) {
            throw new IllegalArgumentException("No model for layer " + layer);
        }
        return data.method_32109();
    }
}
