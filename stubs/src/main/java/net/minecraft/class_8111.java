// Stand-in for Minecraft's DamageTypes (class_8111): the keys of the damage types the host knows.
package net.minecraft;

import java.util.List;

public final class class_8111 {
    private class_8111() {
    }

    /**
     * Only these ten damage type keys exist here, far fewer than the game's DamageTypes has.
     */
    public static final class_5321<class_8110> field_42330 = key("fall");
    public static final class_5321<class_8110> field_42319 = key("cactus");
    public static final class_5321<class_8110> field_42337 = key("in_fire");
    public static final class_5321<class_8110> field_42347 = key("generic");
    public static final class_5321<class_8110> field_42348 = key("magic");
    public static final class_5321<class_8110> field_42328 = key("lightning_bolt");
    public static final class_5321<class_8110> field_42340 = key("mob_attack");
    public static final class_5321<class_8110> field_42341 = key("player_attack");
    public static final class_5321<class_8110> field_42324 = key("fireworks");
    /** Arrows (host helper). */
    public static final class_5321<class_8110> ARROW = key("arrow");

    static final List<class_5321<class_8110>> ALL = List.of(field_42330, field_42319, field_42337, field_42347, field_42348,
            field_42328, field_42340, field_42341, field_42324, ARROW);

    private static class_5321<class_8110> key(String name) {
        return class_5321.method_29179(class_7924.field_42534, class_2960.method_60656(name));
    }
}
