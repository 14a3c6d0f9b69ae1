/*
 * Condenses a move's action-effect JSON from the server's resources into the move's animations,
 * particles and sounds, split between user and target. It also yields a delay in ticks until the
 * first target particle. The JSON's nested keyframes are flattened in order, then walked once
 * while the elapsed time is summed from each frame's pause and delay. Results, including missing
 * or unreadable files, are cached per move name until clearCache empties the cache.
 */
package teltero.cobblesafari.dungeon.hyperspace.obstacle;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import teltero.cobblesafari.CobbleSafari;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.server.MinecraftServer;

public record MoveFieldEffect(Set<String> animations, List<ActorParticle> actorParticles,
                              List<class_2960> targetParticles, List<class_2960> actorSounds,
                              List<class_2960> targetSounds, int targetDelayTicks) {

    private static final String DIRECTORY = "action_effects/moves/";
    private static final String TARGET_CONDITION = "is_user == false";

    public record ActorParticle(class_2960 effect, List<String> locators) {}

    private static final Pattern SOUND = Pattern.compile("q\\.sound\\('([^']+)'\\)");
    private static final int DEFAULT_DELAY_TICKS = 10;
    private static final int MAX_DELAY_TICKS = 60;
    /**
     * Empty results are cached too, so a missing or broken file is not read again until the cache
     * is cleared.
     */
    private static final Map<String, Optional<MoveFieldEffect>> CACHE = new ConcurrentHashMap<>();

    static void clearCache() { CACHE.clear(); }

    public static Optional<MoveFieldEffect> get(MinecraftServer server, String moveName) {
        // The read runs once per move name; later calls ignore the server argument.
        return CACHE.computeIfAbsent(moveName, name -> read(server, name));
    }

    private static Optional<MoveFieldEffect> read(MinecraftServer server, String moveName) {
        // Example: move "tackle" reads cobblemon:action_effects/moves/tackle.json.
        class_2960 id = class_2960.method_60655("cobblemon", DIRECTORY + moveName + ".json");
        Optional<class_3298> resource = server.method_34864().method_14486(id);
        if (resource.isEmpty()) return Optional.empty();
        try (InputStreamReader reader = new InputStreamReader(resource.get().method_14482())) {
            JsonElement root = JsonParser.parseReader(reader);
            if (!root.isJsonObject() || !root.getAsJsonObject().has("timeline")) return Optional.empty();
            List<JsonObject> keyframes = new ArrayList<>();
            flatten(root.getAsJsonObject().getAsJsonArray("timeline"), keyframes);
            return Optional.of(parse(keyframes));
        } catch (Exception e) {
            CobbleSafari.LOGGER.warn("[Obstacles] unreadable action effect {} - using the fallback", id, e);
            return Optional.empty();
        }
    }

    /**
     * Recursion is depth-first, so nested frames keep their original order. Container frames are
     * not added themselves, so their own pause and delay are never counted.
     */
    private static void flatten(JsonArray array, List<JsonObject> out) {
        for (JsonElement el : array) {
            if (!el.isJsonObject()) continue;
            JsonObject frame = el.getAsJsonObject();
            if (frame.has("keyframes") && frame.get("keyframes").isJsonArray()) {
                flatten(frame.getAsJsonArray("keyframes"), out);
                continue;
            }
            out.add(frame);
        }
    }

    private static MoveFieldEffect parse(List<JsonObject> keyframes) {
        Set<String> animations = new LinkedHashSet<>();
        List<ActorParticle> actorParticles = new ArrayList<>();
        Set<class_2960> targetParticles = new LinkedHashSet<>();
        Set<class_2960> actorSounds = new LinkedHashSet<>();
        Set<class_2960> targetSounds = new LinkedHashSet<>();
        double seconds = 0D;
        Double targetAt = null;

        for (JsonObject frame : keyframes) {
            String type = frame.has("type") ? frame.get("type").getAsString() : "";
            // A frame counts as target-side when its condition string contains "is_user == false";
            // frames without a condition are user-side.
            boolean onTarget = frame.has("entityCondition")
                    && frame.get("entityCondition").getAsString().contains(TARGET_CONDITION);
            switch (type) {
                case "animation" -> {
                    // Only the first user-side animation frame is kept.
                    if (!onTarget && animations.isEmpty()) {
                        frame.getAsJsonArray("animation").forEach(a -> animations.add(a.getAsString()));
                    }
                }
                case "entity_particles" -> {
                    class_2960 effect = class_2960.method_12829(frame.get("effect").getAsString());
                    if (effect == null) {
                        CobbleSafari.LOGGER.debug("[Obstacles] invalid particle id in an action effect");
                        break;
                    }
                    if (onTarget) {
                        targetParticles.add(effect);
                        // Records the time elapsed before the first target particle frame,
                        // excluding that frame's own pause and delay.
                        if (targetAt == null) targetAt = seconds;
                    } else {
                        actorParticles.add(new ActorParticle(effect, strings(frame, "locators")));
                    }
                }
                case "entity_sound" -> {
                    class_2960 sound = class_2960.method_12829(frame.get("sound").getAsString());
                    if (sound != null) (onTarget ? targetSounds : actorSounds).add(sound);
                }
                case "entity_molang" -> {
                    for (String expression : strings(frame, "expressions")) {
                        Matcher m = SOUND.matcher(expression);
                        while (m.find()) {
                            class_2960 sound = class_2960.method_12829(
                                    m.group(1).contains(":") ? m.group(1) : "cobblemon:" + m.group(1));
                            if (sound != null) (onTarget ? targetSounds : actorSounds).add(sound);
                        }
                    }
                }
                default -> {
                }
            }
            // Time is added after the frame is handled, so a frame's own timing only delays the
            // frames after it.
            seconds += number(frame, "pause") + number(frame, "delay");
        }

        // Seconds convert at 20 ticks each, then clamp to 1..60. Example: 0.75 s gives 15 ticks, 4
        // s is capped at 60, and 0 s is raised to 1; with no target particle the delay is 10.
        int delay = targetAt == null ? DEFAULT_DELAY_TICKS : (int) Math.round(targetAt * 20);
        return new MoveFieldEffect(animations, actorParticles, new ArrayList<>(targetParticles),
                new ArrayList<>(actorSounds), new ArrayList<>(targetSounds),
                Math.max(1, Math.min(MAX_DELAY_TICKS, delay)));
    }

    private static double number(JsonObject frame, String key) {
        JsonElement el = frame.get(key);
        // A missing or non-numeric value counts as zero seconds.
        return el != null && el.isJsonPrimitive() && el.getAsJsonPrimitive().isNumber() ? el.getAsDouble() : 0D;
    }

    private static List<String> strings(JsonObject frame, String key) {
        List<String> out = new ArrayList<>();
        // A missing or non-array key yields an empty list.
        if (frame.has(key) && frame.get(key).isJsonArray())
            frame.getAsJsonArray(key).forEach(e -> out.add(e.getAsString()));
        return out;
    }
}
