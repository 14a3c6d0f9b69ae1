/*
 * Renders the needle dart projectile through the inherited arrow-style renderer; the only
 * customisation is that every dart, whatever its state, is drawn with one fixed texture.
 */
package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.entity.projectile.NeedleDartEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_876;

public class NeedleDartRenderer extends class_876<NeedleDartEntity> {
    private static final class_2960 TEXTURE = class_2960.method_60655(
            "cobblesafari",
            "textures/entity/projectiles/poipole_arrow.png"
    );

    public NeedleDartRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3931(NeedleDartEntity entity) {
        return TEXTURE;
    }
}
