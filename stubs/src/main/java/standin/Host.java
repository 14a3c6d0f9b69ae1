// The host program in small: boots the mod the way the game does (both entrypoints), creates the
// server with the overworld and the dimensions found in data/*/dimension/*.json, joins one local
// player with a client connected through the payload loopback (and other players when asked),
// fires the lifecycle events and ticks. The launcher and the tests drive the game through it.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.OptionalLong;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class Host {
    public static final class_2338 SPAWN = new class_2338(0, 64, 0);

    public final MinecraftServer server;
    public final class_310 client;
    public final class_3222 player;
    private boolean stopped;

    private Host() {
        Bootstrap.run();
        Loader.get().runClient();
        this.server = new MinecraftServer();
        // The overworld's generator has no layers, so it generates nothing, where the game would
        // generate terrain from the world's settings.
        server.addLevel(new class_3218(server, class_1937.field_25179, class_2874.OVERWORLD, 1L, new net.minecraft.class_2897(List.of())));
        // Only files exactly at data/<ns>/dimension/<name>.json count, and only the first copy of
        // each on the classpath; the game also reads dimensions in subfolders and lets higher data
        // packs override lower ones.
        for (Map.Entry<String, List<URL>> file : Resources.under("data").entrySet()) {
            String[] parts = file.getKey().split("/");
            if (parts.length == 4 && parts[2].equals("dimension") && parts[3].endsWith(".json")) {
                class_2960 id = class_2960.method_60655(parts[1], parts[3].substring(0, parts[3].length() - 5));
                JsonObject json = JsonParser.parseString(Resources.read(file.getValue().get(0))).getAsJsonObject();
                class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, id);
                // Each dimension's seed is its id's hash code, where the game gives every level
                // the world's seed.
                server.addLevel(new class_3218(server, key, dimensionType(json), id.hashCode(), generator(json)));
            }
        }
        net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback.EVENT.invoker().register(server.method_3734().method_9235(),
                new net.minecraft.class_7157() {
                    @Override
                    public <T> net.minecraft.class_7225.class_7226<T> method_46762(class_5321<? extends net.minecraft.class_2378<? extends T>> key) {
                        return server.method_30611().method_46762(key);
                    }
                }, net.minecraft.class_2170.class_5364.field_25420);
        server.method_3734().method_9235().register(net.minecraft.class_2170.method_9247("reload")
                .requires(source -> source.method_9259(2)).executes(context -> {
                    reload();
                    context.getSource().method_9226(() -> net.minecraft.class_2561.method_43470("Reloading!"), true);
                    return 1;
                }));
        // Both events fire back to back with the levels already added; in the game,
        // SERVER_STARTING comes before any level is loaded.
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        class_3218 overworld = server.method_30002();
        // With no terrain, a 17 by 17 stone floor one block below the spawn, at y 63, gives the
        // player ground; the game lays no such floor.
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                overworld.method_8652(new class_2338(x, SPAWN.method_10264() - 1, z), class_2246.field_10340.method_9564(), 2);
            }
        }
        this.client = new class_310();
        this.player = join("Player", true);
    }

    /** Another player joins the server (with no client here), as the local one did, at the spawn. */
    public class_3222 join(String name) {
        return join(name, false);
    }

    /** A player joins at the spawn; the local one, the host's operator, with the host's client connected. */
    private class_3222 join(String name, boolean local) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
        class_3222 joined = new class_3222(server, overworld(), profile);
        joined.method_5808(SPAWN.method_10263() + 0.5, SPAWN.method_10264(), SPAWN.method_10260() + 0.5, 0.0F, 0.0F);
        if (local) {
            server.method_3760().method_14582(profile);
        }
        server.method_3760().add(joined);
        overworld().method_8649(joined);
        if (local) {
            client.connect(joined);
        }
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(joined.field_13987, payload -> Network.toClient(joined, payload), server);
        return joined;
    }

    /** Reloads the data packs: the mods' reload listeners run again (the /reload command). */
    public void reload() {
        // Only the end event fires, always as a success: there is no start event and no data is
        // read again, unlike the game's reload.
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.invoker().endDataPackReload(server, server.method_34864(), true);
    }

    /** Boots the mod (once per run) and starts a fresh server with the local player joined. */
    public static Host start() {
        return new Host();
    }

    private static class_2874 dimensionType(JsonObject dimension) {
        // An inline dimension type object falls back to the overworld type here, though the game
        // accepts one.
        if (!dimension.has("type") || !dimension.get("type").isJsonPrimitive()) {
            return class_2874.OVERWORLD;
        }
        class_2960 typeId = class_2960.method_60654(dimension.get("type").getAsString());
        List<URL> files = Resources.all("data/" + typeId.method_12836() + "/dimension_type/" + typeId.method_12832() + ".json");
        if (files.isEmpty()) {
            return class_2874.OVERWORLD;
        }
        JsonObject t = JsonParser.parseString(Resources.read(files.get(0))).getAsJsonObject();
        // Missing fields take defaults here, where the game rejects a dimension type file that
        // lacks a required field.
        return new class_2874(
                t.has("fixed_time") ? OptionalLong.of(t.get("fixed_time").getAsLong()) : OptionalLong.empty(),
                !t.has("has_skylight") || t.get("has_skylight").getAsBoolean(),
                t.has("has_ceiling") && t.get("has_ceiling").getAsBoolean(),
                t.has("min_y") ? t.get("min_y").getAsInt() : -64,
                t.has("height") ? t.get("height").getAsInt() : 384,
                class_2960.method_60654(t.has("effects") ? t.get("effects").getAsString() : "minecraft:overworld"),
                t.has("ambient_light") ? t.get("ambient_light").getAsFloat() : 0.0F);
    }

    /**
     * The dimension's generator: flat layers ({"type": "minecraft:flat", "settings": {"layers":
     * [{"block": id, "height": n}]}}); the stand-in generates no other terrain, so any other is empty.
     */
    private static net.minecraft.class_2794 generator(JsonObject dimension) {
        List<net.minecraft.class_2680> layers = new ArrayList<>();
        JsonObject generator = dimension.has("generator") ? dimension.getAsJsonObject("generator") : new JsonObject();
        if (generator.has("settings") && generator.getAsJsonObject("settings").has("layers")) {
            for (com.google.gson.JsonElement layer : generator.getAsJsonObject("settings").getAsJsonArray("layers")) {
                net.minecraft.class_2248 block = net.minecraft.class_7923.field_41175.method_10223(
                        class_2960.method_60654(layer.getAsJsonObject().get("block").getAsString()));
                for (int i = 0; i < layer.getAsJsonObject().get("height").getAsInt(); i++) {
                    layers.add(block.method_9564());
                }
            }
        }
        return new net.minecraft.class_2897(layers);
    }

    public class_3218 overworld() {
        return server.method_30002();
    }

    /** One game tick: the server's, then the client's. */
    public void tick() {
        server.tickServer();
        client.tick();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    /**
     * Draws one frame of the client's level: the sky pass (thick fog where the dimension's effects
     * say so at the camera), then every entity and block entity through its type's registered
     * renderer. Gives back the buffers, which count what was written.
     */
    public net.minecraft.class_4597.class_4598 render() {
        net.minecraft.class_4184 camera = client.field_1773.method_19418();
        net.minecraft.class_243 eye = camera.method_19326();
        net.minecraft.class_5294 effects = client.field_1687.method_28103();
        boolean foggy = effects != null && effects.method_28110((int) Math.floor(eye.field_1352), (int) Math.floor(eye.field_1351));
        org.joml.Matrix4f view = new org.joml.Matrix4f().rotationX((float) Math.toRadians(camera.method_19329()))
                .rotateY((float) Math.toRadians(camera.method_19330() + 180.0F));
        // The field of view is fixed at 70 degrees and the aspect at 16:9, where the game takes
        // both from the options and the window.
        org.joml.Matrix4f projection = new org.joml.Matrix4f().perspective((float) Math.toRadians(70.0), 16.0F / 9.0F, 0.05F, 1024.0F);
        client.field_1769.method_3257(view, projection, 0.0F, camera, foggy, () -> {
        });
        net.minecraft.class_4597.class_4598 buffers = new net.minecraft.class_4597.class_4598();
        for (net.minecraft.class_1297 entity : List.copyOf(client.field_1687.entities())) {
            // The partial tick is always 0 here, where the game passes the fraction of the tick
            // elapsed at the frame.
            client.method_1561().method_3954(entity, entity.method_23317(), entity.method_23318(), entity.method_23321(),
                    entity.method_36454(), 0.0F, new net.minecraft.class_4587(), buffers, net.minecraft.class_761.method_23794(client.field_1687, entity.method_24515()));
        }
        for (net.minecraft.class_2586 blockEntity : List.copyOf(client.field_1687.store().blockEntities.values())) {
            client.blockEntityRenderDispatcher().render(blockEntity, 0.0F, new net.minecraft.class_4587(), buffers);
        }
        return buffers;
    }

    /** The player right-clicks the face of the block at pos with the stack in the main hand. */
    public net.minecraft.class_1269 use(net.minecraft.class_1799 stack, class_2338 pos, net.minecraft.class_2350 face) {
        player.method_6122(net.minecraft.class_1268.field_5808, stack);
        return player.field_13974.useItemOn(net.minecraft.class_1268.field_5808, net.minecraft.class_3965.onFace(pos, face));
    }

    /** The player right-clicks the air with the stack in the main hand (an item used over time stays in use). */
    public net.minecraft.class_1269 useItem(net.minecraft.class_1799 stack) {
        player.method_6122(net.minecraft.class_1268.field_5808, stack);
        return player.field_13974.useItem(net.minecraft.class_1268.field_5808);
    }

    /** The local player uses the entity. */
    public net.minecraft.class_1269 useEntity(net.minecraft.class_1297 entity) {
        return useEntity(player, entity);
    }

    /** The player uses (right-clicks) the entity: with the main hand, then with the off hand unless that acted. */
    public net.minecraft.class_1269 useEntity(class_3222 player, net.minecraft.class_1297 entity) {
        net.minecraft.class_1269 result = entity.method_5688(player, net.minecraft.class_1268.field_5808);
        return result.method_23665() ? result : entity.method_5688(player, net.minecraft.class_1268.field_5810);
    }

    /** The local player trades the offer. */
    public void trade(int offer) {
        trade(player, offer);
    }

    /**
     * The player picks an offer in the open trading menu, as the client's select-trade packet does
     * (the payment slots fill from the inventory), then shift-clicks the result: trades while the
     * payment lasts.
     */
    public void trade(class_3222 player, int offer) {
        if (player.field_7512 instanceof net.minecraft.class_1728 menu && menu.method_7597(player)) {
            menu.method_7650(offer);
            menu.method_20215(offer);
            while (!menu.method_7601(player, 2).method_7960()) {
                // One trade a pass, as the game repeats a shift-click.
            }
        }
    }

    /** Closes the player's open menu, and its screen on the player's client (the local player may press Esc instead). */
    public void closeMenu(class_3222 player) {
        player.method_7346();
    }

    /** The player lets go of the item in use. */
    public void release() {
        player.method_6075();
    }

    /** The player breaks the block at pos. */
    public boolean breakBlock(class_2338 pos) {
        return player.field_13974.method_14266(pos);
    }

    /** Sets the player's game mode: "survival" or "creative". */
    public void gameMode(String mode) {
        // Any text but "creative" gives survival, so adventure and spectator can't be set this
        // way.
        player.field_13974.method_14265(mode.equals("creative") ? net.minecraft.class_1934.field_9220 : net.minecraft.class_1934.field_9215);
    }

    /** Runs a line the player typed as a command and gives back what the player was shown. */
    public List<String> command(String line) {
        int before = player.messages.size();
        server.method_3734().method_44252(player.commandSource(), line);
        return new ArrayList<>(player.messages.subList(before, player.messages.size()));
    }

    /** The player presses a key (again while it is held: a key repeat); the open screen gets it. */
    public void pressKey(int key) {
        client.method_22683().setKeyDown(key, true);
        if (client.field_1755 != null) {
            client.field_1755.method_25404(key, 0, 0);
        }
    }

    /** The player lets go of a key. */
    public void releaseKey(int key) {
        client.method_22683().setKeyDown(key, false);
        if (client.field_1755 != null) {
            client.field_1755.method_16803(key, 0, 0);
        }
    }

    /** The player clicks a mouse button at a point of the open screen (GUI coordinates). */
    public void click(double x, double y, int button) {
        if (client.field_1755 != null) {
            client.field_1755.method_25402(x, y, button);
        }
    }

    /** The player types text into the open screen. */
    public void type(String text) {
        for (char c : text.toCharArray()) {
            if (client.field_1755 != null) {
                client.field_1755.method_25400(c, 0);
            }
        }
    }

    /** The player leaves the server: the disconnect events fire, then it is gone from the player list and its level. */
    public void leave(class_3222 leaving) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(leaving.field_13987, server);
        server.method_3760().remove(leaving);
    }

    /** Stops the server: the players leave, then the stop events fire. */
    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        List.copyOf(server.method_3760().method_14571()).forEach(this::leave);
        server.stop();
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
    }
}
