// Stand-in for Cobblemon's BedrockAnimation: one loaded animation clip: its name, whether it loops,
// its declared length in seconds (0 or less: none), its bones' keyframes and its effect keyframes.
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

import java.util.List;
import java.util.Map;

public class BedrockAnimation {
    private final String name;
    private final boolean shouldLoop;
    private final double animationLength;
    private final Map<String, BedrockBoneTimeline> boneTimelines;
    private final List<BedrockEffectKeyframe> effects;

    public BedrockAnimation(String name, boolean shouldLoop, double animationLength, Map<String, BedrockBoneTimeline> boneTimelines,
                            List<BedrockEffectKeyframe> effects) {
        this.name = name;
        this.shouldLoop = shouldLoop;
        this.animationLength = animationLength;
        this.boneTimelines = boneTimelines;
        this.effects = effects;
    }

    public String getName() {
        return name;
    }

    public boolean getShouldLoop() {
        return shouldLoop;
    }

    public double getAnimationLength() {
        return animationLength;
    }

    public Map<String, BedrockBoneTimeline> getBoneTimelines() {
        return boneTimelines;
    }

    public List<BedrockEffectKeyframe> getEffects() {
        return effects;
    }
}
