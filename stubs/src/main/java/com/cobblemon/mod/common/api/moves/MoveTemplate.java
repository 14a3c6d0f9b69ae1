// Stand-in for Cobblemon's MoveTemplate: a move, known by its name.
package com.cobblemon.mod.common.api.moves;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MoveTemplate {
    private static final Map<String, MoveTemplate> BY_NAME = new ConcurrentHashMap<>();

    private final String name;

    private MoveTemplate(String name) {
        this.name = name;
    }

    /** The move of the name, one object per name (host helper). */
    public static MoveTemplate named(String name) {
        return BY_NAME.computeIfAbsent(name.toLowerCase(Locale.ROOT), MoveTemplate::new);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
