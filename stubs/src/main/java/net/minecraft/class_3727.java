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
}
