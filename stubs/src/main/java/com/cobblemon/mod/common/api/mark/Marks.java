// Stand-in for Cobblemon's Marks: the marks found in data/<ns>/marks/**/<name>.json on the
// classpath. There is no built-in list.
package com.cobblemon.mod.common.api.mark;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

import standin.Resources;

public final class Marks {
    private static Map<class_2960, Mark> marks;

    private Marks() {
    }

    public static synchronized @Nullable Mark getByIdentifier(class_2960 id) {
        if (marks == null) {
            marks = new HashMap<>();
            for (Map.Entry<String, List<URL>> file : Resources.under("data").entrySet()) {
                String[] parts = file.getKey().split("/", 4);
                if (parts.length == 4 && parts[2].equals("marks") && parts[3].endsWith(".json")) {
                    class_2960 markId = class_2960.method_60655(parts[1], parts[3].substring(0, parts[3].length() - 5));
                    marks.put(markId, new Mark(markId));
                }
            }
        }
        return marks.get(id);
    }
}
