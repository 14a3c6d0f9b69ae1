// Stand-in for Minecraft's ParticleEngine (class_702): makes particles with the providers
// registered for their types and ticks them until they die.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class class_702 {
    private static final Map<class_2396<?>, class_707<?>> PROVIDERS = new HashMap<>();

    private final class_310 client;
    private final List<class_703> particles = new ArrayList<>();

    public class_702(class_310 client) {
        this.client = client;
    }

    public static <T extends class_2394> void register(class_2396<T> type, class_707<T> provider) {
        PROVIDERS.put(type, provider);
    }

    public static boolean hasProvider(class_2396<?> type) {
        return PROVIDERS.containsKey(type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public @Nullable class_703 method_3056(class_2394 options, double x, double y, double z, double dx, double dy, double dz) {
        class_707 provider = PROVIDERS.get(options.method_10295());
        class_703 particle = provider == null || client.field_1687 == null ? null : provider.method_3090(options, client.field_1687, x, y, z, dx, dy, dz);
        if (particle != null) {
            particles.add(particle);
        }
        return particle;
    }

    public void method_3057() {
        for (class_703 particle : List.copyOf(particles)) {
            particle.method_3070();
        }
        particles.removeIf(p -> !p.method_3086());
    }

    /** The living particles (host helper). */
    public List<class_703> particles() {
        return List.copyOf(particles);
    }
}
