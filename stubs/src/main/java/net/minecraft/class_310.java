// Stand-in for Minecraft's Minecraft client (class_310): the local player and level, and the
// client thread's task queue.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jetbrains.annotations.Nullable;

public class class_310 {
    private static class_310 instance;

    @Nullable
    public class_746 field_1724;
    @Nullable
    public class_638 field_1687;
    public final class_702 field_1713 = new class_702(this);
    @Nullable
    private class_3222 serverPlayer;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private boolean draining;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Connects the client to the player's server level (host helper, the join). */
    public void connect(class_3222 player) {
        this.serverPlayer = player;
        this.field_1687 = new class_638(player.method_37908());
        this.field_1724 = new class_746(field_1687, player.method_7334());
        field_1724.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455());
    }

    /** The server's player this client stands for (host helper). */
    public @Nullable class_3222 serverPlayer() {
        return serverPlayer;
    }

    /** Runs the task on the client thread: now if already there, else at the next client tick. */
    public void execute(Runnable task) {
        if (draining) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    /** One client tick: runs the queued tasks, then moves the particles. */
    public void tick() {
        field_1713.method_3057();
        draining = true;
        try {
            Runnable task;
            while ((task = tasks.poll()) != null) {
                task.run();
            }
        } finally {
            draining = false;
        }
    }
}
