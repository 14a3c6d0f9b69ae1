// Stand-in for Minecraft's RenderLayer (class_1921): a named layer with its setup and teardown;
// the game's layers are made once per name and texture, as in the game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1921 {
    private static final Map<String, class_1921> LAYERS = new HashMap<>();

    private final String name;
    private final int bufferSize;
    private final Runnable setup;
    private final Runnable clear;

    public class_1921(String name, class_293 format, class_293.class_5596 mode, int bufferSize, boolean crumbling, boolean translucent,
                      Runnable setup, Runnable clear) {
        this.name = name;
        this.bufferSize = bufferSize;
        this.setup = setup;
        this.clear = clear;
    }

    static class_1921 of(String name, Object texture) {
        String key = texture == null ? name : name + "(" + texture + ")";
        return LAYERS.computeIfAbsent(key, k -> new class_1921(k, class_290.field_1590, class_293.class_5596.field_27382, 1536, false, false,
                () -> { }, () -> { }));
    }

    public static class_1921 method_23578(class_2960 texture) {
        return of("entity_cutout_no_cull", texture);
    }

    public static class_1921 method_23580(class_2960 texture) {
        return of("entity_translucent", texture);
    }

    public static class_1921 method_24469(class_2960 texture) {
        return of("entity_shadow", texture);
    }

    public static class_1921 method_25448(class_2960 texture) {
        return of("armor_cutout_no_cull", texture);
    }

    public static class_1921 method_23583() {
        return of("translucent", null);
    }

    public static class_1921 method_29707() {
        return of("entity_glint_direct", null);
    }

    public int method_22722() {
        return bufferSize;
    }

    public void method_23516() {
        setup.run();
    }

    public void method_23518() {
        clear.run();
    }

    @Override
    public String toString() {
        return name;
    }
}
