// Stand-in for Cobblemon's BedrockAnimationRepository: the loaded animation groups by file name
// (none are loaded here: no animation files ship).
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

import java.util.HashMap;
import java.util.Map;

public final class BedrockAnimationRepository {
    public static final BedrockAnimationRepository INSTANCE = new BedrockAnimationRepository();

    private final Map<String, BedrockAnimationGroup> animationGroups = new HashMap<>();

    private BedrockAnimationRepository() {
    }
}
