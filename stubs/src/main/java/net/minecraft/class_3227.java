// Stand-in for Minecraft's ThreadedLevelLightEngine (class_3227): the stand-in computes no light, so
// lighting a chunk completes at once.
package net.minecraft;

import java.util.concurrent.CompletableFuture;

public class class_3227 {
    public CompletableFuture<class_2791> method_17310(class_2791 chunk, boolean lit) {
        return CompletableFuture.completedFuture(chunk);
    }
}
