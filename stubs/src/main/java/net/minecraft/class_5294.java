// Stand-in for Minecraft's DimensionEffects (class_5294): a dimension's fog; the
// client level finds its own by its dimension type's effects id (vanilla ids, then Fabric's
// registered ones).
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;

import org.jetbrains.annotations.Nullable;

public abstract class class_5294 {
    /**
     * The arguments are ignored in this stub, unlike Minecraft, which keeps them for its getters.
     */
    protected class_5294(float cloudsHeight, boolean alternateSkyColor, class_5401 skyType, boolean brightenLighting, boolean darkened) {
    }

    public abstract class_243 method_28112(class_243 color, float sunHeight);

    public abstract boolean method_28110(int camX, int camY);

    /** The effects of a dimension type, or null for the vanilla ones (host helper). */
    static @Nullable class_5294 byDimensionType(class_2874 type) {
        return DimensionRenderingRegistry.getDimensionEffects(type.comp_655());
    }

    public enum class_5401 {
        field_25639,
        field_25640
    }
}
