/*
 * Renders HikerEntity with the model layer and texture lookup of CsTraderEntityRenderer, so hiker
 * textures resolve under the cstrader folder with the same fallback.
 */
package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.entity.HikerEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_620;
import net.minecraft.class_927;

public class HikerEntityRenderer extends class_927<HikerEntity, class_620<HikerEntity>> {

    public HikerEntityRenderer(class_5617.class_5618 context) {
        super(context, new class_620<>(
                context.method_32167(CsTraderEntityRenderer.LAYER_LOCATION)), 0.5f);
    }

    @Override
    public class_2960 method_3931(HikerEntity entity) {
        return CsTraderEntityRenderer.textureFor(entity.getTextureFile());
    }
}
