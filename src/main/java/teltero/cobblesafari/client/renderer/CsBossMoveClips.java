/*
 * Finds a run or walk animation clip for a species by reading the Bedrock animation groups
 * Cobblemon has loaded, caching the result per species id. find consults the cache; resolve tries
 * the group named exactly after the id's path, then any group whose name contains it; bestClip
 * picks a clip by suffix in preference order. The group map is read once by reflection, and a
 * failure disables lookups for the life of the class.
 */
package teltero.cobblesafari.client.renderer;

import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockAnimationGroup;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockAnimationRepository;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import teltero.cobblesafari.CobbleSafari;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

public final class CsBossMoveClips {

    /**
     * Clip name suffixes in preference order: a ground run wins over a run, then a ground walk,
     * then a walk.
     */
    private static final String[] PREFERRED = {
            "ground_run", "run", "ground_walk", "walk"
    };

    /**
     * Misses are stored as empty Optionals because computeIfAbsent won't store a null, so a
     * species that resolves to nothing is never looked up again.
     */
    private static final Map<class_2960, Optional<BedrockAnimation>> CACHE = new HashMap<>();

    @Nullable
    private static Map<String, BedrockAnimationGroup> groups;
    private static boolean reflectionFailed;

    private CsBossMoveClips() {
    }

    @Nullable
    public static BedrockAnimation find(class_2960 species) {
        return CACHE.computeIfAbsent(species, s -> Optional.ofNullable(resolve(s))).orElse(null);
    }

    @Nullable
    private static BedrockAnimation resolve(class_2960 species) {
        Map<String, BedrockAnimationGroup> all = groups();
        if (all == null) {
            return null;
        }

        // Only the lower-cased path of the id is matched, so ids with the same path in different
        // namespaces find the same group.
        String name = species.method_12832().toLowerCase(Locale.ROOT);

        BedrockAnimationGroup group = all.get(name);
        if (group != null) {
            BedrockAnimation clip = bestClip(group);
            if (clip != null) {
                return clip;
            }
        }

        // Iteration order over the map isn't fixed, so when several group names contain the
        // species name, the clip returned may come from any of them.
        for (Map.Entry<String, BedrockAnimationGroup> e : all.entrySet()) {
            if (e.getKey().toLowerCase(Locale.ROOT).contains(name)) {
                BedrockAnimation clip = bestClip(e.getValue());
                if (clip != null) {
                    return clip;
                }
            }
        }

        return null;
    }

    @Nullable
    private static BedrockAnimation bestClip(BedrockAnimationGroup group) {
        for (String wanted : PREFERRED) {
            for (Map.Entry<String, BedrockAnimation> e : group.getAnimations().entrySet()) {
                // Matching on a dot plus the wanted name means a key such as
                // animation.x.ground_run matches ground_run but not run, while a key ending in
                // .run matches only run.
                if (e.getKey().toLowerCase(Locale.ROOT).endsWith("." + wanted)) {
                    return e.getValue();
                }
            }
        }
        return null;
    }

    @Nullable
    private static Map<String, BedrockAnimationGroup> groups() {
        // The reflection runs at most once: success stores the map, failure sets the flag, and
        // later calls return the stored map or null.
        if (groups == null && !reflectionFailed) {
            // The loaded animation groups are only reachable through a private field.
            try {
                Field field = BedrockAnimationRepository.class.getDeclaredField("animationGroups");
                field.setAccessible(true);
                @SuppressWarnings("unchecked")
                Map<String, BedrockAnimationGroup> leaked =
                        (Map<String, BedrockAnimationGroup>) field.get(BedrockAnimationRepository.INSTANCE);
                groups = leaked;
            } catch (ReflectiveOperationException | RuntimeException e) {
                // Catching RuntimeException as well covers failures such as setAccessible being
                // refused, not just a missing field.
                reflectionFailed = true;
                CobbleSafari.LOGGER.warn(
                        "[CSBoss] cannot read Cobblemon animation groups; forced run clips disabled", e);
            }
        }
        return groups;
    }
}
