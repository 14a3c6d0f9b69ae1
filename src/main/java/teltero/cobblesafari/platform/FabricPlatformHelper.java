/*
 * Implements the loader services on Fabric by passing each call to Fabric's networking and loader
 * APIs. The elytra test is a direct check of the player's chest slot.
 */
package teltero.cobblesafari.platform;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1770;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

/**
 * The platform helper on Fabric.
 */
public final class FabricPlatformHelper implements PlatformHelper {

    @Override
    public void sendPayloadToPlayer(class_3222 player, class_8710 payload) {
        ServerPlayNetworking.send(player, payload);
    }

    @Override
    public void sendPayloadToServer(class_8710 payload) {
        ClientPlayNetworking.send(payload);
    }

    @Override
    public boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }

    @Override
    public boolean canWornElytraFly(class_1657 player) {
        class_1799 chest = player.method_6118(class_1304.field_6174);
        // Gliding needs an elytra in the chest slot and a true result from the elytra's usability
        // check on that stack; failing either returns false.
        return chest.method_7909() instanceof class_1770 && class_1770.method_7804(chest);
    }
}
