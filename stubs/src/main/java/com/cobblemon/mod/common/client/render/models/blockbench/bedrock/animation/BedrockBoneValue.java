// Stand-in for Cobblemon's BedrockBoneValue: a channel of a bone's animation.
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

public interface BedrockBoneValue {
}
