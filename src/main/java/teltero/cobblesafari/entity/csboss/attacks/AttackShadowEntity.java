/*
 * A ground marker for a coming strike. spawn sets the session and the synced size flag, places the
 * marker and adds it to the level. The base class removes it after LIFESPAN ticks. It has no tick
 * behavior of its own: size and alpha are synced entries that other code reads through isLarge and
 * getAlpha and changes through setAlpha.
 */
package teltero.cobblesafari.entity.csboss.attacks;

import teltero.cobblesafari.init.ModEntities;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;

/** A round shadow on the ground, marking where something will strike; large or small. */
public class AttackShadowEntity extends AbstractAttackEntity {

    /**
     * 200 ticks of maximum life, counted by the base class whatever else is done to the shadow.
     */
    private static final int LIFESPAN = 200;

    private static final class_2940<Boolean> DATA_LARGE =
            class_2945.method_12791(AttackShadowEntity.class, class_2943.field_13323);
    /**
     * Starts at 1.0 from method_5693 and changes only through setAlpha.
     */
    private static final class_2940<Float> DATA_ALPHA =
            class_2945.method_12791(AttackShadowEntity.class, class_2943.field_13320);

    public AttackShadowEntity(class_1299<? extends AttackShadowEntity> type, class_1937 level) {
        super(type, level);
    }

    /**
     * Shorthand for a small shadow.
     */
    public static AttackShadowEntity spawn(class_3218 level, double x, double y, double z, int sessionId) {
        return spawn(level, x, y, z, sessionId, false);
    }

    public static AttackShadowEntity spawn(class_3218 level, double x, double y, double z, int sessionId, boolean large) {
        AttackShadowEntity shadow = new AttackShadowEntity(ModEntities.ATTACK_SHADOW, level);
        shadow.setSessionId(sessionId);
        shadow.field_6011.method_12778(DATA_LARGE, large);
        shadow.method_5808(x, y, z, 0.0F, 0.0F);
        level.method_8649(shadow);
        return shadow;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DATA_LARGE, false);
        // The large flag defaults to false here and spawn overwrites it right after construction.
        builder.method_56912(DATA_ALPHA, 1.0F);
    }

    public boolean isLarge() {
        return this.field_6011.method_12789(DATA_LARGE);
    }

    public float getAlpha() {
        return this.field_6011.method_12789(DATA_ALPHA);
    }

    public void setAlpha(float alpha) {
        this.field_6011.method_12778(DATA_ALPHA, alpha);
    }

    @Override
    protected int maxLifespan() {
        return LIFESPAN;
    }
}
