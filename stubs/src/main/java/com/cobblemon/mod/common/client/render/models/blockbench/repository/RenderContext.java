// Stand-in for Cobblemon's RenderContext: values handed to a model while it is drawn, by key; the
// keys sit on its companion.
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2960;

public class RenderContext {
    public static final Companion Companion = new Companion();

    private final Map<Key<?>, Object> values = new HashMap<>();

    /**
     * Values can only be put in this stub; Cobblemon's context can also read them back by key.
     */
    public <T> void put(Key<T> key, T value) {
        values.put(key, value);
    }

    public enum RenderState {
        /**
         * Only WORLD exists in this stub; Cobblemon's enum has further states for drawing outside
         * the world.
         */
        WORLD
    }

    public static final class Key<T> {
    }

    public static final class Companion {
        private final Key<RenderState> renderState = new Key<>();
        private final Key<class_2960> species = new Key<>();
        private final Key<Set<String>> aspects = new Key<>();
        private final Key<PosableState> posableState = new Key<>();
        private final Key<class_2960> texture = new Key<>();
        private final Key<Boolean> doQuirks = new Key<>();

        public Key<RenderState> getRENDER_STATE() {
            return renderState;
        }

        public Key<class_2960> getSPECIES() {
            return species;
        }

        public Key<Set<String>> getASPECTS() {
            return aspects;
        }

        public Key<PosableState> getPOSABLE_STATE() {
            return posableState;
        }

        public Key<class_2960> getTEXTURE() {
            return texture;
        }

        public Key<Boolean> getDO_QUIRKS() {
            return doQuirks;
        }
    }
}
