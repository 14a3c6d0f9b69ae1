// Stand-in for Fabric API's ParticleFactoryRegistry: hands each particle type's provider to the
// client's particle engine.
package net.fabricmc.fabric.api.client.particle.v1;

import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_702;
import net.minecraft.class_707;

public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();
    private static final FabricSpriteProvider NO_SPRITES = random -> null;

    private ParticleFactoryRegistry() {
    }

    public static ParticleFactoryRegistry getInstance() {
        return INSTANCE;
    }

    public <T extends class_2394> void register(class_2396<T> type, class_707<T> provider) {
        class_702.register(type, provider);
    }

    public <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> factory) {
        // Hands the factory a sprite set whose every sprite is null; Fabric API's holds the
        // particle's loaded sprites.
        class_702.register(type, factory.create(NO_SPRITES));
    }

    @FunctionalInterface
    public interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(FabricSpriteProvider sprites);
    }
}
