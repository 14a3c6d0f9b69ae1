/*
 * Renders CsTraderEntity through class_927 with a class_620 model baked from LAYER_LOCATION, whose
 * 64 by 64 definition createBodyLayer builds from class_620.method_32064. Texture lookup goes
 * through textureFor, which HikerEntityRenderer also calls, so both entities share this layer and
 * this texture naming.
 */
package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.entity.CsTraderEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5601;
import net.minecraft.class_5607;
import net.minecraft.class_5617;
import net.minecraft.class_620;
import net.minecraft.class_927;

public class CsTraderEntityRenderer extends class_927<CsTraderEntity, class_620<CsTraderEntity>> {

    public static final class_5601 LAYER_LOCATION =
            new class_5601(class_2960.method_60655("cobblesafari", "cstrader"), "main");

    static final String TEXTURE_FOLDER = "textures/entity/cstrader/";

    private static final class_2960 FALLBACK_TEXTURE =
            class_2960.method_60655("cobblesafari", TEXTURE_FOLDER + "mob_hiker.png");

    public CsTraderEntityRenderer(class_5617.class_5618 context) {
        super(context, new class_620<>(context.method_32167(LAYER_LOCATION)), 0.5f);
    }

    public static class_5607 createBodyLayer() {
        return class_5607.method_32110(class_620.method_32064(), 64, 64);
    }

    @Override
    public class_2960 method_3931(CsTraderEntity entity) {
        return textureFor(entity.getTextureFile());
    }

    /**
     * Example: "hiker" resolves to cobblesafari:textures/entity/cstrader/mob_hiker.png. A null,
     * empty or whitespace-only name falls back to that same mob_hiker texture.
     */
    static class_2960 textureFor(String textureFile) {
        if (textureFile == null || textureFile.isBlank()) {
            return FALLBACK_TEXTURE;
        }
        return class_2960.method_60655("cobblesafari",
                TEXTURE_FOLDER + "mob_" + textureFile + ".png");
    }
}
