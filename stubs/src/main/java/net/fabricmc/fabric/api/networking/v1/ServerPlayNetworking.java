// Stand-in for Fabric API's ServerPlayNetworking: sends payloads to the local client through their
// codecs, and keeps the server's receivers for payloads from the client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

import standin.Network;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends class_8710> PlayPayloadHandler<T> receiver(class_2960 id) {
        return (PlayPayloadHandler<T>) RECEIVERS.get(id);
    }

    public static void send(class_3222 player, class_8710 payload) {
        Network.toClient(player, payload);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Offers only the player; Fabric's Context also gives the server and a response sender.
     */
    public interface Context {
        class_3222 player();
    }
}
