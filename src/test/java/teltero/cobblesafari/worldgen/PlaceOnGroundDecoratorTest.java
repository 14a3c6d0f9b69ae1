/*
 * Builds the place-on-ground tree decorator from JSON through its registered type's codec and runs
 * it in a live overworld with the context a tree feature supplies. decorator makes the JSON from a
 * try count and a chance, and decorate collects every position the decorator sets, asserting each
 * is air over ground. The test shapes the ground first, with one raised stone block and one
 * cleared block below ground level. It then checks the radius, the vertical reach and the spread,
 * that a chance of 0 places nothing, and that a chance of 1.5 is refused.
 */
package teltero.cobblesafari.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import teltero.cobblesafari.init.ModFeatures;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_4662;
import net.minecraft.class_5819;

import org.junit.jupiter.api.Test;

import standin.Host;

/** The place-on-ground tree decorator, read by its registered type as a tree's config is, puts its blocks on the ground. */
class PlaceOnGroundDecoratorTest {
    private static final class_2338 TRUNK = new class_2338(0, 64, 0);

    private static DataResult<? extends class_4662> decorator(int tries, float chance) {
        // Radius 3 and height 2 stay fixed and only tries and chance vary, so an out-of-range
        // chance shows up as an error DataResult and not as an exception.
        return ModFeatures.PLACE_ON_GROUND.codec().parse(JsonOps.INSTANCE, JsonParser.parseString("{\"tries\": " + tries
                + ", \"radius\": 3, \"height\": 2, \"chance\": " + chance + ", \"block_provider\": {\"type\": "
                + "\"minecraft:simple_state_provider\", \"state\": {\"Name\": \"minecraft:sand\"}}}"));
    }

    /** Runs the decorator as a tree feature does once its trunk stands; the places it set blocks. */
    private static List<class_2338> decorate(class_3218 level, class_4662 decorator) {
        List<class_2338> placed = new ArrayList<>();
        // The replacer asserts before it records, so any block set off the ground fails the test
        // at once. The fixed seed 42 makes each run pick the same spots, and TRUNK, the lower of
        // the two log positions, is the foot that the reach is counted from.
        decorator.method_23469(new class_4662.class_7402(level, (pos, state) -> {
            assertTrue(level.method_8320(pos).method_26215() && level.method_8320(pos.method_10074()).method_51367(), "on the ground: " + pos);
            placed.add(pos);
            level.method_8652(pos, state, 19);
        }, class_5819.method_43049(42L), List.of(TRUNK, TRUNK.method_10084())));
        return placed;
    }

    @Test
    void blocksGoOnTheGroundWithinTheRadiusAndTheReachDown() {
        Host host = Host.start();
        class_3218 level = host.overworld();
        class_2338 raised = new class_2338(1, 64, 1);
        // The reach ends at y 64, so in this column only a block at y 63 could hold something, and
        // clearing it leaves no ground in reach there.
        class_2338 hole = new class_2338(-2, 63, 0);
        level.method_8501(raised, class_2246.field_10340.method_9564());
        level.method_8501(hole, class_2246.field_10124.method_9564());

        List<class_2338> placed = decorate(level, decorator(200, 1.0F).getOrThrow());
        Set<String> columns = new HashSet<>();
        for (class_2338 pos : placed) {
            assertTrue(pos.method_10263() * pos.method_10263() + pos.method_10260() * pos.method_10260() <= 9, "within the radius: " + pos);
            assertTrue(pos.method_10264() >= 64 && pos.method_10264() <= 66, "from two above the trunk's foot down: " + pos);
            assertTrue(pos.method_10263() != hole.method_10263() || pos.method_10260() != hole.method_10260(), "no ground in reach there");
            columns.add(pos.method_10263() + "," + pos.method_10260());
        }
        // Of the 29 columns with x²+z² ≤ 9, the cleared one can get nothing, so more than 20 means
        // the 200 tries covered most of the disc.
        assertTrue(columns.size() > 20, "spread over the disc: " + columns);
        assertEquals(class_2246.SAND, level.method_8320(raised.method_10084()).method_26204(), "on top of the higher ground");

        assertTrue(decorate(level, decorator(200, 0.0F).getOrThrow()).isEmpty(), "a chance of 0 places nothing");
        assertTrue(decorator(200, 1.5F).isError(), "the chance is at most 1");
        host.stop();
    }
}
