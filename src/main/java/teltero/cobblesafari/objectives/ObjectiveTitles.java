/*
 * Sends titles to a server player with fixed fade timings, and keeps a queue of titles to send
 * later. showNext stores the player's UUID with a due tick one full title duration ahead; tick,
 * run each server tick, sends every entry that has come due.
 */
package teltero.cobblesafari.objectives;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.server.MinecraftServer;

public final class ObjectiveTitles {

    private static final int FADE_IN = 10;
    private static final int STAY = 40;
    private static final int FADE_OUT = 10;
    /**
     * 10 + 40 + 10 = 60 ticks, one full title display.
     */
    public static final int DURATION_TICKS = FADE_IN + STAY + FADE_OUT;

    private record Pending(UUID player, int dueTick, class_2561 title) {
    }

    private static final List<Pending> PENDING = new ArrayList<>();

    private ObjectiveTitles() {
    }

    public static void show(class_3222 player, class_2561 title) {
        // The timing packet goes first so the title that follows uses these fades.
        player.field_13987.method_14364(new class_5905(FADE_IN, STAY, FADE_OUT));
        player.field_13987.method_14364(new class_5904(title));
    }

    // Queues the title to be shown once the currently displayed one has finished
    public static void showNext(class_3222 player, class_2561 title) {
        PENDING.add(new Pending(player.method_5667(), player.method_5682().method_3780() + DURATION_TICKS, title));
    }

    public static void tick(MinecraftServer server) {
        if (PENDING.isEmpty()) {
            return;
        }
        int now = server.method_3780();
        Iterator<Pending> it = PENDING.iterator();
        while (it.hasNext()) {
            Pending pending = it.next();
            // Entries are not sorted, so each is checked; one queued at tick 100 comes due at tick
            // 160.
            if (pending.dueTick() > now) {
                continue;
            }
            it.remove();
            class_3222 player = server.method_3760().method_14602(pending.player());
            // The entry is already removed, so a player who has left just loses that title.
            if (player != null) {
                show(player, pending.title());
            }
        }
    }
}
