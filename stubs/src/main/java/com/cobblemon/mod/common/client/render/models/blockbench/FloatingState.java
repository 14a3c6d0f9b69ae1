// Stand-in for Cobblemon's FloatingState: the posing state of a model drawn with no entity behind it
// (aspects, model, pose, clock, active animations, locator positions, its MoLang runtime). The
// partial ticks grow by what they are updated with, so the clock is age plus partial ticks.
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.bedrockk.molang.runtime.MoLangRuntime;
import com.cobblemon.mod.common.api.scheduling.ClientTaskTracker;
import com.cobblemon.mod.common.api.scheduling.SchedulingTracker;
import com.cobblemon.mod.common.client.render.MatrixWrapper;
import com.cobblemon.mod.common.client.render.models.blockbench.animation.ActiveAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.animation.PrimaryAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.pose.Pose;
import com.cobblemon.mod.common.entity.PoseType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public class FloatingState extends PosableState {
    private final Map<String, MatrixWrapper> locatorStates = new HashMap<>();
    private final MoLangRuntime runtime = new MoLangRuntime();
    private final List<ActiveAnimation> activeAnimations = new ArrayList<>();
    private Set<String> currentAspects = Set.of();
    private @Nullable PosableModel currentModel;
    private @Nullable String currentPose;
    private float partialTicks;

    @Override
    public SchedulingTracker getSchedulingTracker() {
        return ClientTaskTracker.INSTANCE;
    }

    public void setCurrentAspects(Set<String> aspects) {
        this.currentAspects = aspects;
    }

    public @Nullable PosableModel getCurrentModel() {
        return currentModel;
    }

    public void setCurrentModel(@Nullable PosableModel model) {
        this.currentModel = model;
    }

    public @Nullable String getCurrentPose() {
        return currentPose;
    }

    public void setPose(String pose) {
        this.currentPose = pose;
    }

    /** The first of the model's poses made for the type; with none, the pose stays as it is. */
    public void setPoseToFirstSuitable(PoseType type) {
        if (currentModel != null) {
            for (Map.Entry<String, Pose> pose : currentModel.getPoses().entrySet()) {
                if (pose.getValue().getPoseTypes().contains(type)) {
                    currentPose = pose.getKey();
                    return;
                }
            }
        }
    }

    @Override
    public void updatePartialTicks(float partialTicks) {
        this.partialTicks += partialTicks;
        setCurrentPartialTicks(this.partialTicks);
    }

    public float getPartialTicks() {
        return partialTicks;
    }

    public void addPrimaryAnimation(PrimaryAnimation animation) {
        activeAnimations.add(animation);
    }

    public void setActiveAnimations(ActiveAnimation[] animations) {
        activeAnimations.clear();
        activeAnimations.addAll(List.of(animations));
    }

    public Map<String, MatrixWrapper> getLocatorStates() {
        return locatorStates;
    }

    public MoLangRuntime getRuntime() {
        return runtime;
    }
}
