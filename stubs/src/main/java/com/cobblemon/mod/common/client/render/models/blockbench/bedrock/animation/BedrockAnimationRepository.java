// Stand-in for Cobblemon's BedrockAnimationRepository: the animation groups of the Bedrock files
// assets/cobblemon/bedrock/pokemon/animations/**/<name>.animation.json, by name, loaded as Cobblemon
// loads its assets. A clip keeps its name, loop flag and length; its bones and effects are not read.
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Resources;

public final class BedrockAnimationRepository {
    public static final BedrockAnimationRepository INSTANCE = new BedrockAnimationRepository();
    private static final String SUFFIX = ".animation.json";

    private final Map<String, BedrockAnimationGroup> animationGroups = new HashMap<>();

    private BedrockAnimationRepository() {
        for (Map.Entry<String, List<URL>> file : Resources.under("assets/cobblemon/bedrock/pokemon/animations").entrySet()) {
            String path = file.getKey();
            if (path.endsWith(SUFFIX)) {
                JsonObject clips = JsonParser.parseString(Resources.read(file.getValue().get(file.getValue().size() - 1)))
                        .getAsJsonObject().getAsJsonObject("animations");
                Map<String, BedrockAnimation> animations = new LinkedHashMap<>();
                for (String name : clips.keySet()) {
                    JsonObject clip = clips.getAsJsonObject(name);
                    animations.put(name, new BedrockAnimation(name, clip.has("loop") && clip.get("loop").getAsBoolean(),
                            clip.has("animation_length") ? clip.get("animation_length").getAsDouble() : 0.0, Map.of(), List.of()));
                }
                animationGroups.put(path.substring(path.lastIndexOf('/') + 1, path.length() - SUFFIX.length()),
                        new BedrockAnimationGroup(animations));
            }
        }
    }
}
