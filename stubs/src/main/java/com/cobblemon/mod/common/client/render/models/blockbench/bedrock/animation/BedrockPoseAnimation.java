// Stand-in for Cobblemon's BedrockPoseAnimation: a clip that runs while its pose is held.
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

import com.cobblemon.mod.common.client.render.models.blockbench.animation.PoseAnimation;

public record BedrockPoseAnimation(BedrockAnimation getAnimation) implements PoseAnimation {
}
