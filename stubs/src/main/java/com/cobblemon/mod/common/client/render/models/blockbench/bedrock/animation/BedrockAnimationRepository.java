// Stand-in for Cobblemon's BedrockAnimationRepository: the loaded animation groups by file name
// (no animation files ship: a group is there once the caller registers it).
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

import java.util.HashMap;
import java.util.Map;

public final class BedrockAnimationRepository {
    public static final BedrockAnimationRepository INSTANCE = new BedrockAnimationRepository();

    private final Map<String, BedrockAnimationGroup> animationGroups = new HashMap<>();

    private BedrockAnimationRepository() {
    }

    /** Loads the group under its file name (host helper). */
    public void register(String name, BedrockAnimationGroup group) {
        animationGroups.put(name, group);
    }
}
