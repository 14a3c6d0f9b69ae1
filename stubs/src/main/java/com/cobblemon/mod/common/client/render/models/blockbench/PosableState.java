// Stand-in for Cobblemon's PosableState: the animation state of a posable model, with its clock
// (age in ticks and partial ticks).
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.cobblemon.mod.common.api.scheduling.SchedulingTracker;

public abstract class PosableState {
    private int age;
    private float currentPartialTicks;

    public abstract SchedulingTracker getSchedulingTracker();

    public abstract void updatePartialTicks(float partialTicks);

    public void setCurrentPartialTicks(float partialTicks) {
        this.currentPartialTicks = partialTicks;
    }

    public void updateAge(int age) {
        this.age = age;
    }

    public float getAnimationSeconds() {
        return (age + currentPartialTicks) / 20.0F;
    }
}
