// Stand-in for Cobblemon's BedrockParticleKeyframe: a particle effect started at a locator, with
// the MoLang scripts run on its storm.
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

import com.cobblemon.mod.common.client.particle.BedrockParticleEffect;

import java.util.List;

public class BedrockParticleKeyframe extends BedrockEffectKeyframe {
    private final BedrockParticleEffect effect;
    private final String locator;
    private final List<String> scripts;

    public BedrockParticleKeyframe(float seconds, BedrockParticleEffect effect, String locator, List<String> scripts) {
        super(seconds);
        this.effect = effect;
        this.locator = locator;
        this.scripts = scripts;
    }

    public BedrockParticleEffect getEffect() {
        return effect;
    }

    public String getLocator() {
        return locator;
    }

    public List<String> getScripts() {
        return scripts;
    }
}
