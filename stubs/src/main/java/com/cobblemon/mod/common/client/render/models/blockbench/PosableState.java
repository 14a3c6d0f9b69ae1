// Stand-in for Cobblemon's PosableState: the animation state of a posable model.
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.cobblemon.mod.common.api.scheduling.SchedulingTracker;

public abstract class PosableState {
    private float currentPartialTicks;

    public abstract SchedulingTracker getSchedulingTracker();

    public abstract void updatePartialTicks(float partialTicks);

    public void setCurrentPartialTicks(float partialTicks) {
        this.currentPartialTicks = partialTicks;
    }
}
