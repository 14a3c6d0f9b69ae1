// Stand-in for Fabric API's DimensionRenderingRegistry: the effects of each dimension effects id.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_5294;

import org.jetbrains.annotations.Nullable;

public final class DimensionRenderingRegistry {
    private static final Map<class_2960, class_5294> EFFECTS = new HashMap<>();

    private DimensionRenderingRegistry() {
    }

    public static void registerDimensionEffects(class_2960 key, class_5294 effects) {
        if (EFFECTS.putIfAbsent(key, effects) != null) {
            throw new IllegalStateException("Dimension effects " + key + " are already registered");
        }
    }

    public static @Nullable class_5294 getDimensionEffects(class_2960 key) {
        return EFFECTS.get(key);
    }
}
