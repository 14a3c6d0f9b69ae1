// Stand-in for Cobblemon's Marks: the marks found in data/<ns>/marks/<path>.json.
package com.cobblemon.mod.common.api.mark;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

import standin.Resources;

public final class Marks {
    private Marks() {
    }

    public static @Nullable Mark getByIdentifier(class_2960 id) {
        return Resources.all("data/" + id.method_12836() + "/marks/" + id.method_12832() + ".json").isEmpty() ? null : new Mark(id);
    }
}
