// Stand-in for Cobblemon's ActiveAnimation: an animation playing on a model state, with its length
// in seconds (0 when it has none); run plays it on a model for a frame, true while it goes on.
package com.cobblemon.mod.common.client.render.models.blockbench.animation;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;

public interface ActiveAnimation {
    float getDuration();

    boolean run(RenderContext context, PosableModel model, PosableState state, float limbSwing, float limbSwingAmount,
                float ageInTicks, float headYaw, float headPitch, float intensity);
}
