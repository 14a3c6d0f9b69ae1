// Stand-in for Cobblemon's ActiveAnimation: an animation playing on a model state, with its length
// in seconds (0 when it has none).
package com.cobblemon.mod.common.client.render.models.blockbench.animation;

public interface ActiveAnimation {
    float getDuration();
}
