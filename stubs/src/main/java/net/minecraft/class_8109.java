// Stand-in for Minecraft's DamageSources (class_8109): the damage sources of the damage types.
package net.minecraft;

public class class_8109 {
    private final class_2378<class_8110> types;

    public class_8109(class_5455 access) {
        this.types = access.method_30530(class_7924.field_42534);
    }

    /**
     * Builds a new source on every call, while the game builds each of these sources once and
     * hands back the same one.
     */
    private class_1282 source(class_5321<class_8110> key) {
        return new class_1282(types.method_40290(key));
    }

    public class_1282 method_48827() {
        return source(class_8111.field_42330);
    }

    public class_1282 method_48826() {
        return source(class_8111.field_42319);
    }

    public class_1282 method_48794() {
        return source(class_8111.field_42337);
    }

    public class_1282 method_48830() {
        return source(class_8111.field_42347);
    }

    public class_1282 method_48831() {
        return source(class_8111.field_42348);
    }

    public class_1282 method_48796() {
        return source(class_8111.field_42328);
    }
}
