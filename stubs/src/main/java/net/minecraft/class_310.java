// Stand-in for Minecraft's Minecraft client (class_310): the local player and level, the client
// thread's task queue, the open screen (ticked, and drawn once a tick), options, window, the render
// parts (models, textures, shaders, framebuffer, level, entity and block entity renderers) and the
// mods' end-of-tick work. The client's level follows its player into another dimension, and its
// player takes the server player's game mode and inventory each tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import org.jetbrains.annotations.Nullable;

public class class_310 {
    private static class_310 instance;

    @Nullable
    public class_746 field_1724;
    @Nullable
    public class_638 field_1687;
    public final class_702 field_1713 = new class_702(this);
    @Nullable
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757(this);
    public final class_761 field_1769 = new class_761();
    public static final boolean field_1703 = System.getProperty("os.name", "").startsWith("Mac");
    private final class_1041 window = new class_1041();
    private final class_1144 sounds = new class_1144();
    private final class_1092 bakedModels = new class_1092();
    private final class_776 blockRenderManager = new class_776(bakedModels);
    private final class_918 itemRenderer = new class_918(bakedModels);
    private final class_5599 entityModels = new class_5599();
    /** The game has one client, whose textures outlive each world it joins: one manager for all. */
    private static final class_1060 textures = new class_1060();
    private final class_3300 resources = new class_3300("assets");
    private final class_4599 buffers = new class_4599();
    private final class_276 framebuffer = new class_276(854, 480);
    @Nullable
    private class_898 entityRenderDispatcher;
    @Nullable
    private class_824 blockEntityRenderDispatcher;
    @Nullable
    private class_3222 serverPlayer;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private boolean draining;
    /** Every payload the server sent this client, in order (host record). */
    public final List<class_8710> received = Collections.synchronizedList(new ArrayList<>());

    public class_310() {
        instance = this;
        field_1773.loadShaders(resources);
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1092 method_1554() {
        return bakedModels;
    }

    public class_776 method_1541() {
        return blockRenderManager;
    }

    public class_918 method_1480() {
        return itemRenderer;
    }

    public class_5599 method_31974() {
        return entityModels;
    }

    public class_276 method_1522() {
        return framebuffer;
    }

    public class_1060 method_1531() {
        return textures;
    }

    public class_3300 method_1478() {
        return resources;
    }

    /** The entity renderers, made on first use as the game does on its first resource load. */
    public class_898 method_1561() {
        if (entityRenderDispatcher == null) {
            entityRenderDispatcher = new class_898(new class_5617.class_5618(blockRenderManager, entityModels));
        }
        return entityRenderDispatcher;
    }

    /** The block entity renderers, made on first use (host helper). */
    public class_824 blockEntityRenderDispatcher() {
        if (blockEntityRenderDispatcher == null) {
            blockEntityRenderDispatcher = new class_824(new class_5614.class_5615(blockRenderManager));
        }
        return blockEntityRenderDispatcher;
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

    /** Shows the screen (or none): the one before is told it is removed. */
    public void method_1507(@Nullable class_437 screen) {
        // A null screen stays null here even without a level, where the game opens its title
        // screen, and no added hook runs.
        if (field_1755 != null) {
            field_1755.method_25432();
        }
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.guiWidth(), window.guiHeight());
        }
    }

    public boolean method_1493() {
        // Any pausing screen pauses here; the game also needs a local server not opened to LAN.
        return field_1755 != null && field_1755.method_25421();
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_1144 method_1483() {
        return sounds;
    }

    public class_4599 method_22940() {
        return buffers;
    }

    /** Runs the task on the client thread: now if already there, else at the next client tick. */
    public void execute(Runnable task) {
        if (draining) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    /**
     * One client tick: the player takes the server's game mode and inventory, the blocks' display
     * ticks around the player (the server's: this local player does not move), moves the particles,
     * runs the queued tasks, ticks the screen, runs the mods' end-of-tick work and draws a frame.
     */
    public void tick() {
        if (serverPlayer != null && field_1687 != null && serverPlayer.method_37908().method_27983() != field_1687.method_27983()) {
            field_1687 = new class_638(serverPlayer.method_37908());
            field_1724.setLevel(field_1687);
        }
        if (serverPlayer != null) {
            field_1724.syncFrom(serverPlayer);
        }
        if (serverPlayer != null && field_1687 != null && !method_1493()) {
            field_1687.displayTicks(serverPlayer.method_24515());
        }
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
        if (field_1755 != null) {
            field_1755.method_25393();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        if (field_1755 != null) {
            field_1755.method_25394(new class_332(buffers.method_23000()), 0, 0, 0.0F);
        }
    }
}
