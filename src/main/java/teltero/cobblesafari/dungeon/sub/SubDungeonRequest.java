/*
 * Carries one side-dimension generation request from the warp ride to generation; when no parent
 * context exists, the device position and dimension are taken from the player instead.
 */
package teltero.cobblesafari.dungeon.sub;

import teltero.cobblesafari.data.TimerScope;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_5321;

/**
 * Immutable inputs of one side-dimension generation, captured when the ride triggers it.
 */
public record SubDungeonRequest(
        java.util.UUID playerId,
        TimerScope parentScope,
        java.util.UUID parentInstanceId,
        class_2338 devicePos,
        class_5321<class_1937> parentDimension,
        String structurePool,
        String dungeonId,
        String biome,
        int typeId,
        int tier,
        int distance) {

    /**
     * True only when a parent scope was captured; registerAndEnter then caps the granted ticks at
     * what the parent session has left.
     */
    public boolean hasParent() {
        return parentScope != null;
    }
}
