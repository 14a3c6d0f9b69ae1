/*
 * Builds and draws the bell attack's mesh. createBodyLayer defines one part named bell from two
 * boxes on a 32 by 32 texture sheet. The constructor keeps a root part, and drawing passes the
 * pose, light, overlay and colour straight to that root.
 */
package teltero.cobblesafari.client.model;

import net.minecraft.class_2960;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_630;

/**
 * The boss's bell attack: a bell body over a wider lip, drawn by AttackBellEntityRenderer with its
 * own scale and swing.
 */
public class AttackBellModel extends class_3879 {
    public static final class_5601 LAYER_LOCATION =
            new class_5601(class_2960.method_60655("cobblesafari", "attack_bell"), "main");

    private final class_630 root;

    public AttackBellModel(class_630 root) {
        super(net.minecraft.class_1921::method_23578);
        this.root = root;
    }

    public static class_5607 createBodyLayer() {
        class_5609 mesh = new class_5609();
        // The body box spans y -6 to 1 and the lip spans y 1 to 3, so the lip sits flush under the
        // body. The lip's texture starts at row 13, just below the body's 6 + 7 rows on the sheet.
        // The whole part pivots at y 24.
        mesh.method_32111().method_32117("bell", class_5606.method_32108()
                        .method_32101(0, 0).method_32097(-3.0F, -6.0F, -3.0F, 6.0F, 7.0F, 6.0F)
                        .method_32101(0, 13).method_32097(-4.0F, 1.0F, -4.0F, 8.0F, 2.0F, 8.0F),
                class_5603.method_32090(0.0F, 24.0F, 0.0F));
        return class_5607.method_32110(mesh, 32, 32);
    }

    @Override
    public void method_2828(class_4587 pose, class_4588 consumer, int light, int overlay, int color) {
        root.method_22699(pose, consumer, light, overlay, color);
    }
}
