/*
 * Extends PosableState with two nullable slots, a move clip and a class_1297, which callers set
 * and read back. Scheduling goes to the client-wide task tracker, and updatePartialTicks only
 * stores the value through setCurrentPartialTicks.
 */
package teltero.cobblesafari.client.renderer;

import com.cobblemon.mod.common.api.scheduling.ClientTaskTracker;
import com.cobblemon.mod.common.api.scheduling.SchedulingTracker;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;
import com.cobblemon.mod.common.client.render.models.blockbench.animation.ActiveAnimation;

import net.minecraft.class_1297;

import org.jetbrains.annotations.Nullable;

public class CsBossPosableState extends PosableState {

    @Nullable
    private ActiveAnimation moveClip;
    @Nullable
    private class_1297 entity;

    @Nullable
    public ActiveAnimation getMoveClip() {
        return moveClip;
    }

    public void setMoveClip(@Nullable ActiveAnimation clip) {
        this.moveClip = clip;
    }

    public void setEntity(@Nullable class_1297 entity) {
        this.entity = entity;
    }

    @Nullable
    public class_1297 getEntity() {
        return entity;
    }

    /**
     * Every instance returns the same ClientTaskTracker.INSTANCE, so all tasks scheduled through
     * any state land on one shared tracker.
     */
    public SchedulingTracker getSchedulingTracker() {
        return ClientTaskTracker.INSTANCE;
    }

    @Override
    public void updatePartialTicks(float partialTicks) {
        setCurrentPartialTicks(partialTicks);
    }
}
