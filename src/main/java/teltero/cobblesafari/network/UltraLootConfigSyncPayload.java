/*
 * Sends the server's recon elytra setting to clients as a single boolean and applies it there.
 * current reads MiscConfig at call time. syncToPlayer sends that value to one player, and
 * syncToAll sends it to everyone on the server's player list. On receipt, apply passes the value
 * to ReconArmorLogic.setClientElytraEnabled.
 */
package teltero.cobblesafari.network;

import teltero.cobblesafari.config.MiscConfig;
import teltero.cobblesafari.item.ultraloot.ReconArmorLogic;
import teltero.cobblesafari.platform.Services;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public record UltraLootConfigSyncPayload(boolean reconElytra) implements class_8710 {
    public static final class_8710.class_9154<UltraLootConfigSyncPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "ultra_loot_config_sync"));

    public static final class_9139<class_2540, UltraLootConfigSyncPayload> STREAM_CODEC = class_9139.method_56437(
            (buf, payload) -> buf.method_52964(payload.reconElytra()),
            buf -> new UltraLootConfigSyncPayload(buf.readBoolean())
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static UltraLootConfigSyncPayload current() {
        return new UltraLootConfigSyncPayload(MiscConfig.isUltraReconElytraEnabled());
    }

    public static void syncToPlayer(class_3222 player) {
        Services.PLATFORM.sendPayloadToPlayer(player, current());
    }

    public static void syncToAll(MinecraftServer server) {
        // The payload is built once, so every player gets the same value even if the config
        // changes during the loop.
        UltraLootConfigSyncPayload payload = current();
        for (class_3222 player : server.method_3760().method_14571()) {
            Services.PLATFORM.sendPayloadToPlayer(player, payload);
        }
    }

    public void apply() {
        ReconArmorLogic.setClientElytraEnabled(reconElytra);
    }
}
