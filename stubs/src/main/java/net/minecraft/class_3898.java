// Stand-in for Minecraft's ChunkMap (class_3898): the saved chunks of a level. The stand-in keeps
// every block in memory, so a chunk holding any block counts as generated and saved in full.
package net.minecraft;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public class class_3898 {
    private final class_1937 level;

    public class_3898(class_1937 level) {
        this.level = level;
    }

    /** The chunk's saved data, read at once; empty for a chunk never generated. */
    public CompletableFuture<Optional<class_2487>> method_23696(class_1923 pos) {
        for (long key : level.store().blocks.keySet()) {
            class_2338 at = class_2338.method_10092(key);
            if (at.method_10263() >> 4 == pos.field_9181 && at.method_10260() >> 4 == pos.field_9180) {
                class_2487 tag = new class_2487();
                // The tag holds only Status, always full; a chunk tag read by the game carries the
                // chunk's whole saved data.
                tag.method_10582("Status", "minecraft:full");
                return CompletableFuture.completedFuture(Optional.of(tag));
            }
        }
        return CompletableFuture.completedFuture(Optional.empty());
    }
}
