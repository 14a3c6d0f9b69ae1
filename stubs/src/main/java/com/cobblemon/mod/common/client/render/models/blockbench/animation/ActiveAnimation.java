// Stand-in for Cobblemon's ActiveAnimation: an animation playing on a model state.
package com.cobblemon.mod.common.client.render.models.blockbench.animation;

public interface ActiveAnimation {
}
