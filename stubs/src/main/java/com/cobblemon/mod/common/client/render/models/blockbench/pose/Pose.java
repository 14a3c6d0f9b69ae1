// Stand-in for Cobblemon's Pose: a named pose of a model, the pose types it serves, its animations
// and its named animations.
package com.cobblemon.mod.common.client.render.models.blockbench.pose;

import com.cobblemon.mod.common.client.render.models.blockbench.animation.PoseAnimation;
import com.cobblemon.mod.common.entity.PoseType;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class Pose {
    private final Set<PoseType> poseTypes;
    private final List<PoseAnimation> animations;
    private final Map<String, ?> namedAnimations;

    public Pose(Set<PoseType> poseTypes, List<PoseAnimation> animations, Map<String, ?> namedAnimations) {
        this.poseTypes = poseTypes;
        this.animations = animations;
        this.namedAnimations = namedAnimations;
    }

    public Set<PoseType> getPoseTypes() {
        return poseTypes;
    }

    public List<PoseAnimation> getAnimations() {
        return animations;
    }

    public Map<String, ?> getNamedAnimations() {
        return namedAnimations;
    }
}
