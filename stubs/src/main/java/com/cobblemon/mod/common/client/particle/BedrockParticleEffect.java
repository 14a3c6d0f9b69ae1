// Stand-in for Cobblemon's particle effect options: the emitter and the space it lives in.
package com.cobblemon.mod.common.client.particle;

import com.cobblemon.mod.common.client.render.MatrixWrapper;

public record BedrockParticleEffect(Emitter getEmitter) {
    public record Emitter(Space getSpace) {
    }

    public enum Space {
        WORLD,
        LOCAL;

        /** A local emitter moves with its locator; a world one stays where the locator was at spawn. */
        public MatrixWrapper initializeEmitterMatrix(MatrixWrapper root, MatrixWrapper locator) {
            return this == LOCAL ? locator : new MatrixWrapper(locator.getMatrix());
        }
    }
}
