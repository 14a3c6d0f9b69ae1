// Stand-in for Minecraft's EntityCollisionContext (class_3727): the entity a shape is asked for.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_3727 implements class_3726 {
    static final class_3727 EMPTY = new class_3727(null);

    @Nullable
    private final class_1297 entity;

    protected class_3727(@Nullable class_1297 entity) {
        this.entity = entity;
    }

    public @Nullable class_1297 method_32480() {
        return entity;
    }

    @Override
    public boolean method_16193() {
        return entity != null && entity.method_5715();
    }

    /** Whether the entity holds the given item in either hand. */
    @Override
    public boolean method_27866(class_1792 item) {
        return entity instanceof class_1309 living && (living.method_6047().method_31574(item) || living.method_6079().method_31574(item));
    }

    @Override
    public boolean method_16192(class_265 shape, class_2338 pos, boolean canAscend) {
        return entity == null || entity.method_23318() > pos.method_10264() + shape.method_1105(class_2350.class_2351.field_11052) - 1.0E-5;
    }
}
