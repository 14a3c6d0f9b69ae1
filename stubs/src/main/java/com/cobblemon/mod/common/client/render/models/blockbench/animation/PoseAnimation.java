// Stand-in for Cobblemon's PoseAnimation: an animation that runs while its pose is held.
package com.cobblemon.mod.common.client.render.models.blockbench.animation;

public interface PoseAnimation {
}
