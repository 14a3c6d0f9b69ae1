// Stand-in for Cobblemon's PrimaryAnimation: an animation played over the pose, wrapping another,
// from the time it started.
package com.cobblemon.mod.common.client.render.models.blockbench.animation;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;

public class PrimaryAnimation implements ActiveAnimation {
    private final ActiveAnimation animation;
    private float started;

    public PrimaryAnimation(ActiveAnimation animation) {
        this.animation = animation;
    }

    public ActiveAnimation getAnimation() {
        return animation;
    }

    public void setStarted(float started) {
        this.started = started;
    }

    @Override
    public float getDuration() {
        return animation.getDuration();
    }

    @Override
    public boolean run(RenderContext context, PosableModel model, PosableState state, float limbSwing, float limbSwingAmount,
                       float ageInTicks, float headYaw, float headPitch, float intensity) {
        return animation.run(context, model, state, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, intensity);
    }
}
