// Stand-in for Cobblemon's BedrockAnimation: one loaded animation clip.
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

public class BedrockAnimation {
}
