/*
 * Static helpers shared by several tests. One starts a host with a block already placed by the
 * player. The others read state from a started host: a level by dimension id, the player's count
 * of a Cobblemon item, the level's recorded event strings, and the client's received payloads.
 */
package teltero.cobblesafari;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import standin.Host;

/** Test helper: hosts set up as several tests need them, and what their levels, player and client hold. */
public final class Hosts {
    private Hosts() {
    }

    /**
     * Starts a host whose player, in creative, has placed the block at pos, on the floor below it (the block is
     * read once the start has registered it).
     */
    public static Host startWithPlaced(Supplier<class_2248> block, class_2338 pos) {
        Host host = Host.start();
        host.gameMode("creative");
        // Using the item on the cell below pos is what makes the block land at pos, with creative
        // mode already set.
        host.use(new class_1799(block.get()), pos.method_10074(), class_2350.field_11036);
        return host;
    }

    /** The host's level of the dimension id, as "cobblesafari:domedimension". */
    public static class_3218 level(Host host, String id) {
        // The id string is turned into a dimension registry key before the server lookup, so it
        // needs its namespace.
        return host.server.method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(id)));
    }

    /** How many of the Cobblemon item of that name (as "poke_ball") the player carries. */
    public static int cobblemonItems(Host host, String name) {
        // The name is looked up in the item registry under the cobblemon namespace, so callers
        // pass only the bare path.
        return host.player.method_31548().method_18861(class_7923.field_41178.method_10223(class_2960.method_60655("cobblemon", name)));
    }

    /** How many of the level's recorded events (sounds, level, game and block events) hold the text. */
    public static long events(class_1937 level, String text) {
        // Matching is by substring, so an event holding the text twice counts once, and a short
        // text can match unrelated events.
        return level.events.stream().filter(e -> e.contains(text)).count();
    }

    /** The payloads of the type the client got, oldest first. */
    public static <T> List<T> received(Host host, Class<T> type) {
        // Filtering with isInstance also keeps subclasses of the type, and the list keeps the
        // client's arrival order.
        return host.client.received.stream().filter(type::isInstance).map(type::cast).toList();
    }
}
