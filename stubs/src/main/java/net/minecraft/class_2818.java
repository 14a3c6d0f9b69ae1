// Stand-in for Minecraft's LevelChunk (class_2818): a chunk loaded in full in its level.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2818 extends class_2791 {
    public class_2818(class_1937 level, class_1923 pos) {
        super(level, pos);
    }

    /** The block entities standing in this chunk, by position. */
    public Map<class_2338, class_2586> method_12214() {
        // A fresh map per call; the game's LevelChunk returns its live map.
        Map<class_2338, class_2586> out = new LinkedHashMap<>();
        for (class_2586 be : level.store().blockEntities.values()) {
            class_2338 at = be.method_11016();
            if (at.method_10263() >> 4 == method_12004().field_9181 && at.method_10260() >> 4 == method_12004().field_9180) {
                out.put(at, be);
            }
        }
        return out;
    }
}
