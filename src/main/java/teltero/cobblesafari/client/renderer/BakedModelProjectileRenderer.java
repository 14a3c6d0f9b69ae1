/*
 * Generic entity renderer that draws a baked model, looked up by id through UltraLootModels,
 * turned to follow the entity's interpolated yaw and pitch. An optional yaw offset is applied
 * after that, and the model is shifted so its horizontal centre and the given height sit on the
 * entity's origin. Quads from each listed side are drawn untinted with the packed light passed in.
 */
package teltero.cobblesafari.client.renderer;

import net.minecraft.class_1059;
import net.minecraft.class_1087;
import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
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

public class BakedModelProjectileRenderer<T extends class_1297> extends class_897<T> {

    /**
     * Null fetches the quads not tied to a side; the other six entries fetch the per-side lists,
     * so those quads are drawn too.
     */
    private static final class_2350[] QUAD_SIDES = {
            null,
            class_2350.field_11033,
            class_2350.field_11036,
            class_2350.field_11043,
            class_2350.field_11035,
            class_2350.field_11039,
            class_2350.field_11034,
    };
    /**
     * One shared random source, reseeded to 42 before each side so any random quad choice comes
     * out the same every frame.
     */
    private static final class_5819 QUAD_RANDOM = class_5819.method_43047();

    private final class_2960 modelId;
    private final float yCentre;
    private final float yawOffset;

    /**
     * Shorthand for a renderer with no extra yaw.
     */
    public BakedModelProjectileRenderer(class_5617.class_5618 context, class_2960 modelId, float yCentre) {
        this(context, modelId, yCentre, 0.0f);
    }

    public BakedModelProjectileRenderer(class_5617.class_5618 context, class_2960 modelId, float yCentre,
                                        float yawOffset) {
        super(context);
        this.modelId = modelId;
        this.yCentre = yCentre;
        this.yawOffset = yawOffset;
    }

    @Override
    public void method_3936(T entity, float entityYaw, float partialTick, class_4587 pose,
                            class_4597 buffers, int packedLight) {
        pose.method_22903();
        pose.method_22907(class_7833.field_40716.rotationDegrees(
                180.0f - class_3532.method_17821(partialTick, entity.field_5982, entity.method_36454())));
        pose.method_22907(class_7833.field_40714.rotationDegrees(
                -class_3532.method_16439(partialTick, entity.field_6004, entity.method_36455())));
        // yawOffset is applied after the pitch, so with a nonzero pitch it turns the model about
        // its tilted axis.
        pose.method_22907(class_7833.field_40716.rotationDegrees(yawOffset));

        // yCentre is given in model pixels (1/16 of a block).
        pose.method_46416(-0.5f, -yCentre / 16.0f, -0.5f);

        class_4588 consumer = buffers.getBuffer(class_1921.method_23578(class_1059.field_5275));
        class_1087 model = UltraLootModels.get(modelId);
        for (class_2350 side : QUAD_SIDES) {
            QUAD_RANDOM.method_43052(42L);
            for (class_777 quad : model.method_4707(null, side, QUAD_RANDOM)) {
                // Colour multipliers of 1 keep the model's own colours.
                consumer.method_22919(pose.method_23760(), quad, 1.0f, 1.0f, 1.0f, 1.0f,
                        packedLight, class_4608.field_21444);
            }
        }

        pose.method_22909();
        super.method_3936(entity, entityYaw, partialTick, pose, buffers, packedLight);
    }

    @Override
    public class_2960 method_3931(T entity) {
        return class_1059.field_5275;
    }
}
