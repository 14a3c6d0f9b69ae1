// Stand-in for Minecraft's Registries (class_7924): the keys of the registries.
package net.minecraft;

public final class class_7924 {
    private class_7924() {
    }

    public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.ofRegistry(class_2960.method_60656("block"));
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.ofRegistry(class_2960.method_60656("item"));
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = class_5321.ofRegistry(class_2960.method_60656("entity_type"));
    public static final class_5321<class_2378<class_2591<?>>> field_41255 = class_5321.ofRegistry(class_2960.method_60656("block_entity_type"));
    public static final class_5321<class_2378<class_2396<?>>> field_41210 = class_5321.ofRegistry(class_2960.method_60656("particle_type"));
    public static final class_5321<class_2378<class_1291>> field_41208 = class_5321.ofRegistry(class_2960.method_60656("mob_effect"));
    public static final class_5321<class_2378<class_3414>> field_41225 = class_5321.ofRegistry(class_2960.method_60656("sound_event"));
    public static final class_5321<class_2378<class_5712>> field_41273 = class_5321.ofRegistry(class_2960.method_60656("game_event"));
    public static final class_5321<class_2378<class_3611>> field_41270 = class_5321.ofRegistry(class_2960.method_60656("fluid"));
    public static final class_5321<class_2378<class_8110>> field_42534 = class_5321.ofRegistry(class_2960.method_60656("damage_type"));
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.ofRegistry(class_2960.method_60656("dimension"));
    public static final class_5321<class_2378<class_4558<?>>> field_47497 = class_5321.ofRegistry(class_2960.method_60656("trigger_type"));
    public static final class_5321<class_2378<class_1959>> field_41236 = class_5321.ofRegistry(class_2960.method_60656("worldgen/biome"));
    public static final class_5321<class_2378<class_3195>> field_41246 = class_5321.ofRegistry(class_2960.method_60656("worldgen/structure"));
    public static final class_5321<class_2378<class_3785>> field_41249 = class_5321.ofRegistry(class_2960.method_60656("worldgen/template_pool"));
    public static final class_5321<class_2378<class_52>> field_50079 = class_5321.ofRegistry(class_2960.method_60656("loot_table"));
    public static final class_5321<class_2378<class_4663<?>>> TREE_DECORATOR_TYPE = class_5321.ofRegistry(class_2960.method_60656("worldgen/tree_decorator_type"));
    public static final class_5321<class_2378<class_9331<?>>> DATA_COMPONENT_TYPE = class_5321.ofRegistry(class_2960.method_60656("data_component_type"));
}
