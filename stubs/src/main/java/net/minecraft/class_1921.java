// Stand-in for Minecraft's RenderType (class_1921): named types with a format, a mode and a buffer
// size; the shared types are made once (per texture where they take one).
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class class_1921 extends class_4668 {
    private static final Map<String, class_1921> SHARED = new ConcurrentHashMap<>();

    private final int bufferSize;

    public class_1921(String name, class_293 format, class_293.class_5596 mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, Runnable setup, Runnable clear) {
        super(name, setup, clear);
        this.bufferSize = bufferSize;
    }

    public int method_22722() {
        return bufferSize;
    }

    private static class_1921 shared(String name, class_293 format, int bufferSize) {
        return SHARED.computeIfAbsent(name, n -> new class_1921(n, format, class_293.class_5596.field_27382, bufferSize,
                false, false, () -> {
                }, () -> {
                }) {
        });
    }

    public static class_1921 method_23580(class_2960 texture) {
        return shared("entity_translucent[" + texture + "]", class_290.field_1580, 1536);
    }

    public static class_1921 method_23578(class_2960 texture) {
        return shared("entity_cutout_no_cull[" + texture + "]", class_290.field_1580, 1536);
    }

    public static class_1921 method_49042() {
        return shared("debug_quads", class_290.field_1576, 1536);
    }

    public static class_1921 method_27949() {
        return shared("armor_entity_glint", class_290.field_1585, 1536);
    }

    public static class_1921 method_23590() {
        return shared("glint", class_290.field_1585, 1536);
    }

    public static class_1921 method_30676() {
        return shared("glint_translucent", class_290.field_1585, 1536);
    }

    public static class_1921 method_23591() {
        return shared("entity_glint", class_290.field_1585, 1536);
    }

    public static class_1921 method_29707() {
        return shared("entity_glint_direct", class_290.field_1585, 1536);
    }
}
