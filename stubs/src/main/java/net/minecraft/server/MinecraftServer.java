// Stand-in for Minecraft's MinecraftServer: the levels, the players, the commands, and the tick
// that runs queued tasks, the tick events and every level.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_5455;

import org.jetbrains.annotations.Nullable;

public class MinecraftServer {
    private final Map<class_5321<class_1937>, class_3218> levels = new LinkedHashMap<>();
    private final class_3324 playerList = new class_3324(this);
    private final class_2170 commands = new class_2170();
    private final class_5455 registryAccess = class_5455.builtIn();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final net.minecraft.class_9383.class_9385 reloadableRegistries = new net.minecraft.class_9383.class_9385();
    private final net.minecraft.class_3300 resourceManager = new net.minecraft.class_3300();
    private final net.minecraft.class_269 scoreboard = new net.minecraft.class_269();
    private int tickCount;
    private boolean running = true;

    public void addLevel(class_3218 level) {
        levels.put(level.method_27983(), level);
    }

    public Iterable<class_3218> method_3738() {
        return new ArrayList<>(levels.values());
    }

    public @Nullable class_3218 method_3847(class_5321<class_1937> key) {
        return levels.get(key);
    }

    public class_3218 method_30002() {
        return levels.get(class_1937.field_25179);
    }

    public class_3324 method_3760() {
        return playerList;
    }

    public class_2170 method_3734() {
        return commands;
    }

    public class_5455 method_30611() {
        return registryAccess;
    }

    public net.minecraft.class_9383.class_9385 method_58576() {
        return reloadableRegistries;
    }

    public net.minecraft.class_269 method_3845() {
        return scoreboard;
    }

    public net.minecraft.class_3300 method_34864() {
        return resourceManager;
    }

    public int method_3780() {
        return tickCount;
    }

    public boolean method_3806() {
        return running;
    }

    public void stop() {
        running = false;
    }

    /** Queues a task for the server thread (run at the start of the next tick). */
    public void execute(Runnable task) {
        // A task is always queued, even when called from the server thread, where the game runs it
        // at once.
        tasks.add(task);
    }

    /** One server tick. */
    public void tickServer() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        // Unlike the game's tick, this one has no connection ticking and no autosave.
        tickCount++;
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        for (class_3218 level : method_3738()) {
            level.tick();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
