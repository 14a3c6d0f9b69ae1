// Stand-in for Cobblemon's BedrockBoneTimeline: one bone's position, rotation and scale channels.
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

public record BedrockBoneTimeline(BedrockBoneValue getPosition, BedrockBoneValue getRotation, BedrockBoneValue getScale) {
}
