/*
 * Renders the safari drone as a baked model from UltraLootModels on the block atlas, turned to the
 * interpolated yaw and centred on the entity. A translated screen label is then drawn on its face,
 * scaled to fit a 10 by 4 pixel area with a margin. All drone transforms are pushed and popped
 * before the base renderer runs.
 */
package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.entity.SafariDroneEntity;

import net.minecraft.class_1059;
import net.minecraft.class_1087;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.minecraft.class_7833;
import net.minecraft.class_897;

public class SafariDroneRenderer extends class_897<SafariDroneEntity> {

    /**
     * The null entry comes first so the model's unculled quads are drawn along with each face's
     * quads.
     */
    private static final class_2350[] QUAD_SIDES = {
        null, class_2350.field_11033, class_2350.field_11036,
        class_2350.field_11043, class_2350.field_11035,
        class_2350.field_11039, class_2350.field_11034
    };

    /**
     * Reseeded to 42 before each side so any random choice of quads gives the same result every
     * frame.
     */
    private static final class_5819 QUAD_RANDOM = class_5819.method_43047();
    private static final String LABEL_KEY = "entity.cobblesafari.safari_drone.screen";
    /**
     * Label placement and size are in model pixels, sixteen to a block.
     */
    private static final float LABEL_CENTRE_X = 8.0f;

    private static final float LABEL_CENTRE_Y = 10.0f;
    private static final float LABEL_Z = 6.74f;
    private static final float LABEL_WIDTH = 10.0f;
    private static final float LABEL_HEIGHT = 4.0f;
    private static final float LABEL_MARGIN = 0.9f;
    /**
     * Glyph height in font units, used both for vertical centring and for the height fit.
     */
    private static final float CAP_HEIGHT = 7.0f;
    private static final int LABEL_COLOR = 0xFFFFFFFF;

    public SafariDroneRenderer(class_5617.class_5618 context) {
        super(context);
        // Shadow radius of 0.3 blocks.
        this.field_4673 = 0.3f;
    }

    @Override
    public void method_3936(SafariDroneEntity drone, float entityYaw, float partialTick,
                            class_4587 pose, class_4597 buffers, int packedLight) {
        pose.method_22903();
        // Yaw is interpolated between the previous and current yaw by partialTick.
        pose.method_22907(class_7833.field_40716.rotationDegrees(
            180f - class_3532.method_17821(partialTick, drone.field_5982, drone.method_36454())));
        // Shifts the model's 0 to 1 block space so its centre sits on the entity.
        pose.method_46416(-0.5f, 0f, -0.5f);

        class_4588 consumer = buffers.getBuffer(
            class_1921.method_23578(class_1059.field_5275));
        class_1087 model = UltraLootModels.get(UltraLootModels.SAFARI_EXIT_DRONE);
        for (class_2350 side : QUAD_SIDES) {
            QUAD_RANDOM.method_43052(42L);
            for (class_777 quad : model.method_4707(null, side, QUAD_RANDOM)) {
                consumer.method_22919(pose.method_23760(), quad,
                    1f, 1f, 1f, 1f, packedLight, class_4608.field_21444);
            }
        }

        renderLabel(pose, buffers);

        pose.method_22909();
        // Called after the pop so the base renderer works on the untransformed stack.
        super.method_3936(drone, entityYaw, partialTick, pose, buffers, packedLight);
    }
    private void renderLabel(class_4587 pose, class_4597 buffers) {
        class_327 font = this.method_3932();
        class_2561 label = class_2561.method_43471(LABEL_KEY);
        // The width is reduced by one, and at least 1 is kept so the division below cannot be by
        // zero.
        float textWidth = Math.max(1f, font.method_27525(label) - 1f);
        // Example: a font width of 41 gives 40, so the width fit is 10/40 = 0.25 and the height
        // fit is 4/7 ≈ 0.571. The smaller, 0.25, times 0.9 is 0.225.
        float scale = Math.min(
            LABEL_WIDTH / textWidth,
            LABEL_HEIGHT / CAP_HEIGHT
        ) * LABEL_MARGIN;

        pose.method_22903();
        pose.method_46416(LABEL_CENTRE_X / 16f, LABEL_CENTRE_Y / 16f, LABEL_Z / 16f);
        pose.method_22907(class_7833.field_40716.rotationDegrees(180f));
        // The negated Y scale turns the font's downward Y into upright text.
        pose.method_22905(scale / 16f, -scale / 16f, scale / 16f);

        // full-bright light so the label stays readable in the dark
        font.method_30882(label,
            -textWidth / 2f,
            -(CAP_HEIGHT / 2f),
            LABEL_COLOR, false,
            pose.method_23760().method_23761(), buffers,
            class_327.class_6415.field_33993, 0, 15728880);

        pose.method_22909();
    }

    @Override
    public class_2960 method_3931(SafariDroneEntity drone) {
        return class_1059.field_5275;
    }
}
