// Stand-in for Cobblemon's BedrockActiveAnimation: a clip playing from the second it started (the
// state's clock at its first run, unless set); its duration is the clip's declared length. Bones are not
// moved here: a run only tells whether the clip goes on (it loops, or its length has not passed).
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;
import com.cobblemon.mod.common.client.render.models.blockbench.animation.ActiveAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;

public class BedrockActiveAnimation implements ActiveAnimation {
    private final BedrockAnimation animation;
    private float startedSeconds = -1.0F;

    public BedrockActiveAnimation(BedrockAnimation animation) {
        this.animation = animation;
    }

    public BedrockAnimation getAnimation() {
        return animation;
    }

    public void setStartedSeconds(float startedSeconds) {
        this.startedSeconds = startedSeconds;
    }

    @Override
    public float getDuration() {
        return (float) Math.max(0.0, animation.getAnimationLength());
    }

    @Override
    public boolean run(RenderContext context, PosableModel model, PosableState state, float limbSwing, float limbSwingAmount,
                       float ageInTicks, float headYaw, float headPitch, float intensity) {
        if (startedSeconds == -1.0F) {
            startedSeconds = state.getAnimationSeconds();
        }
        return animation.getShouldLoop() || state.getAnimationSeconds() - startedSeconds < animation.getAnimationLength();
    }
}
