// Stand-in for Minecraft's DamageSource (class_1282): a damage type plus the entity behind it.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1282 {
    private final class_6880<class_8110> type;
    @Nullable
    private final class_1297 attacker;
    @Nullable
    private final class_1297 direct;
    @Nullable
    private final class_243 position;

    public class_1282(class_6880<class_8110> type, @Nullable class_1297 direct, @Nullable class_1297 attacker) {
        this.type = type;
        this.direct = direct;
        this.attacker = attacker;
        this.position = null;
    }

    public class_1282(class_6880<class_8110> type, class_243 position) {
        this.type = type;
        this.direct = null;
        this.attacker = null;
        this.position = position;
    }

    /** Where the damage comes from: the given point, else the direct source's position. */
    public @Nullable class_243 method_5510() {
        return position != null ? position : direct != null ? direct.method_19538() : null;
    }

    public class_1282(class_6880<class_8110> type) {
        this(type, null, null);
    }

    public @Nullable class_1297 method_5529() {
        return attacker;
    }

    public boolean method_48789(class_6862<class_8110> tag) {
        return type.method_40220(tag);
    }

    public String method_5525() {
        return type.comp_349().comp_1242();
    }

    @Override
    public String toString() {
        return "DamageSource (" + method_5525() + ")";
    }
}
