// Stand-in for Minecraft's RenderType (class_1921): a named type with a format, a mode, a buffer
// size and its setup and teardown; the game's types are made once per name and texture, as in the
// game.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

public class class_1921 extends class_4668 {
    private static final Map<String, class_1921> SHARED = new ConcurrentHashMap<>();

    private final int bufferSize;

    /**
     * affectsCrumbling and sortOnUpload are dropped here, while the game's RenderType keeps both
     * and reports them.
     */
    public class_1921(String name, class_293 format, class_293.class_5596 mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, Runnable setup, Runnable clear) {
        super(name, setup, clear);
        this.bufferSize = bufferSize;
    }

    public int method_22722() {
        return bufferSize;
    }

    /** An entity type over the texture (or over none), made once. */
    static class_1921 of(String name, @Nullable Object texture) {
        return shared(name, texture, class_290.field_1580);
    }

    static class_1921 shared(String name, @Nullable Object texture, class_293 format) {
        String key = texture == null ? name : name + "(" + texture + ")";
        // Setup and clear do nothing here, so these types set up no texture, shader or blend
        // state, unlike the game's types, which apply the state they name.
        return SHARED.computeIfAbsent(key, k -> new class_1921(k, format, class_293.class_5596.field_27382, 1536,
                false, false, () -> {
                }, () -> {
                }));
    }

    public static class_1921 method_23578(class_2960 texture) {
        return of("entity_cutout_no_cull", texture);
    }

    public static class_1921 method_23576(class_2960 texture) {
        return of("entity_cutout", texture);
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
        return shared("translucent", null, class_290.field_1590);
    }

    public static class_1921 method_49042() {
        return shared("debug_quads", null, class_290.field_1576);
    }

    public static class_1921 method_27949() {
        return shared("armor_entity_glint", null, class_290.field_1585);
    }

    public static class_1921 method_23590() {
        return shared("glint", null, class_290.field_1585);
    }

    public static class_1921 method_30676() {
        return shared("glint_translucent", null, class_290.field_1585);
    }

    public static class_1921 method_23591() {
        return shared("entity_glint", null, class_290.field_1585);
    }

    public static class_1921 method_29707() {
        return shared("entity_glint_direct", null, class_290.field_1585);
    }
}
