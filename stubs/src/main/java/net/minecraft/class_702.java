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

    @SuppressWarnings({"unchecked", "rawtypes"})
    public @Nullable class_703 method_3056(class_2394 options, double x, double y, double z, double dx, double dy, double dz) {
        class_707 provider = PROVIDERS.get(options.method_10295());
        // The game returns null for a type with no registered provider; this stub makes a Plain
        // particle for any such type in the minecraft namespace.
        if (provider == null && "minecraft".equals(class_7923.field_41180.method_10221(options.method_10295()).method_12836())) {
            provider = (o, level, px, py, pz, vx, vy, vz) -> new Plain(level, px, py, pz, vx, vy, vz);
        }
        class_703 particle = provider == null || client.field_1687 == null ? null : provider.method_3090(options, client.field_1687, x, y, z, dx, dy, dz);
        if (particle != null) {
            particles.add(particle);
        }
        return particle;
    }

    public void method_3058(class_703 particle) {
        particles.add(particle);
    }

    public void method_3051(class_1297 entity, class_2394 effect, int maxAge) {
        particles.add(new Emitter(client.field_1687, entity, effect, maxAge));
    }

    public void method_3057() {
        for (class_703 particle : List.copyOf(particles)) {
            particle.method_3070();
        }
        // The game holds new particles until the next tick and caps each render type at 16384;
        // this stub adds them at once, with no cap.
        particles.removeIf(p -> !p.method_3086());
    }

    /** A vanilla particle: the game's own kinds all move the same way here (host helper type). */
    static final class Plain extends class_703 {
        Plain(class_638 level, double x, double y, double z, double dx, double dy, double dz) {
            super(level, x, y, z);
            this.field_3852 = dx;
            this.field_3869 = dy;
            this.field_3850 = dz;
        }

        @Override
        public class_3999 method_18122() {
            return class_3999.field_17829;
        }
    }

    /** The game's emitter: for its lifetime it sends the effect out around the entity each tick (host helper type). */
    public static final class Emitter extends class_703 {
        public final class_1297 entity;
        public final class_2394 effect;

        Emitter(class_638 level, class_1297 entity, class_2394 effect, int maxAge) {
            super(level, entity.method_23317(), entity.method_23323(0.5), entity.method_23321());
            this.entity = entity;
            this.effect = effect;
            this.field_3847 = maxAge;
        }

        @Override
        public void method_3070() {
            for (int i = 0; i < 16; i++) {
                field_3851.method_8406(effect, entity.method_23317(), entity.method_23323(field_3840.method_43058()), entity.method_23321(),
                        field_3840.method_43059() * 0.5, field_3840.method_43058(), field_3840.method_43059() * 0.5);
            }
            if (++field_3866 >= field_3847) {
                method_3085();
            }
        }

        @Override
        public class_3999 method_18122() {
            return class_3999.field_17829;
        }
    }

    /** The living particles (host helper). */
    public List<class_703> particles() {
        return List.copyOf(particles);
    }
}
