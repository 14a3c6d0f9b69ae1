// Stand-in for Minecraft's Structure (class_3195) with its generation Context (class_7149) and the
// GenerationStub (class_7150) that yields a structure's pieces.
package net.minecraft;

import java.util.function.Predicate;

public abstract class class_3195 {

    public record class_7149(class_5455 registryAccess, class_2794 chunkGenerator, class_1966 biomeSource, class_7138 randomState,
                             class_3485 structureTemplateManager, long seed, class_1923 chunkPos, class_5539 heightAccessor,
                             Predicate<class_6880<class_1959>> validBiome) {
    }

    public record class_7150(class_2338 position, class_6626 pieces) {
        public class_6626 method_44019() {
            return pieces;
        }
    }
}
