/*
 * Carries the shape of a lane marker as four synced floats, length, width, heading in degrees and
 * alpha, which the getters read on either side. spawn writes the heading, length and width, places
 * the entity at the given floor height and adds it to the level. Alpha stays at its default of 0
 * until setAlpha is called. The lifespan is 200, and the culling box grows with the current
 * length.
 */
package teltero.cobblesafari.entity.csboss.attacks;

import teltero.cobblesafari.init.ModEntities;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;

public class AttackLaneShadowEntity extends AbstractAttackEntity {

    /**
     * The defaults set in method_5693 are length 1.0, width 1.5, heading 0 and alpha 0; they hold
     * for any instance whose values spawn or setAlpha has not replaced.
     */
    private static final class_2940<Float> DATA_LENGTH =
            class_2945.method_12791(AttackLaneShadowEntity.class, class_2943.field_13320);

    private static final class_2940<Float> DATA_WIDTH =
            class_2945.method_12791(AttackLaneShadowEntity.class, class_2943.field_13320);

    private static final class_2940<Float> DATA_HEADING =
            class_2945.method_12791(AttackLaneShadowEntity.class, class_2943.field_13320);

    private static final class_2940<Float> DATA_ALPHA =
            class_2945.method_12791(AttackLaneShadowEntity.class, class_2943.field_13320);

    private static final int LIFESPAN = 200; // 10 segundos

    public AttackLaneShadowEntity(class_1299<? extends AttackLaneShadowEntity> type, class_1937 level) {
        super(type, level);
    }

    public static AttackLaneShadowEntity spawn(
            class_3218 level,
            double x,
            double floorY,
            double z,
            int sessionId,
            float headingDeg,
            float length,
            float width
    ) {
        AttackLaneShadowEntity shadow = new AttackLaneShadowEntity(ModEntities.ATTACK_LANE_SHADOW, level);
        shadow.setSessionId(sessionId);
        shadow.field_6011.method_12778(DATA_HEADING, headingDeg);
        shadow.field_6011.method_12778(DATA_LENGTH, length);
        shadow.field_6011.method_12778(DATA_WIDTH, width);
        // Both angle arguments passed to method_5808 are 0, so the lane's direction is carried
        // only in DATA_HEADING.
        shadow.method_5808(x, floorY, z, 0.0F, 0.0F);
        level.method_8649(shadow);
        return shadow;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DATA_LENGTH, 1.0f);
        builder.method_56912(DATA_WIDTH, 1.5f);
        builder.method_56912(DATA_HEADING, 0.0f);
        builder.method_56912(DATA_ALPHA, 0.0f);
    }

    public float getLength() { return this.field_6011.method_12789(DATA_LENGTH); }
    public float getWidth() { return this.field_6011.method_12789(DATA_WIDTH); }
    public float getHeading() { return this.field_6011.method_12789(DATA_HEADING); }
    public float getAlpha() { return this.field_6011.method_12789(DATA_ALPHA); }
    public void setAlpha(float alpha) { this.field_6011.method_12778(DATA_ALPHA, alpha); }

    @Override
    protected int maxLifespan() {
        return LIFESPAN;
    }

    // Amplía la caja de culling según la longitud para que la sombra no desaparezca al renderizar.
    @Override
    public class_238 method_5830() {
        // The length is read on every call, so once spawn's value reaches the entity, a lane of
        // length 12 grows the box by 12 rather than by the default 1.0.
        return super.method_5830().method_1014(getLength());
    }
}
