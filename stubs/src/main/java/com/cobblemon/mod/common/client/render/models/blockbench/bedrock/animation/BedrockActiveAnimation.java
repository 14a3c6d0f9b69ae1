// Stand-in for Cobblemon's BedrockActiveAnimation: a clip playing from the second it started; its
// duration is the clip's declared length.
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

import com.cobblemon.mod.common.client.render.models.blockbench.animation.ActiveAnimation;

public class BedrockActiveAnimation implements ActiveAnimation {
    private final BedrockAnimation animation;
    private float startedSeconds;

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
}
