// Host helper: the loopback between the server and the local client. Each payload is encoded with
// its registered codec and decoded again, then handed to the other side's receiver on that side's
// task queue.
package standin;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public final class Network {
    private Network() {
    }

    private static <T extends class_8710> T roundTrip(PayloadTypeRegistry<class_9129> registry, T payload, net.minecraft.class_5455 access) {
        class_2960 id = payload.method_56479().comp_2242();
        class_9139<? super class_9129, T> codec = registry.codec(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + id + " is not registered for this direction");
        }
        class_9129 buf = new class_9129(Unpooled.buffer(), access);
        codec.encode(buf, payload);
        T decoded = codec.decode(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException("Payload " + id + " left " + buf.readableBytes() + " bytes unread");
        }
        return decoded;
    }

    public static void toClient(class_3222 player, class_8710 payload) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null || !client.field_1724.method_5667().equals(player.method_5667())) {
            return;
        }
        send(client, roundTrip(PayloadTypeRegistry.playS2C(), payload, player.field_13995.method_30611()));
    }

    private static <T extends class_8710> void send(class_310 client, T decoded) {
        client.received.add(decoded);
        ClientPlayNetworking.PlayPayloadHandler<T> handler = ClientPlayNetworking.receiver(decoded.method_56479().comp_2242());
        if (handler == null) {
            return;
        }
        client.execute(() -> handler.receive(decoded, new ClientPlayNetworking.Context() {
            @Override
            public class_310 client() {
                return client;
            }

            @Override
            public class_746 player() {
                return client.field_1724;
            }
        }));
    }

    public static void toServer(class_8710 payload) {
        class_310 client = class_310.method_1551();
        class_3222 player = client == null ? null : client.serverPlayer();
        if (player == null) {
            throw new IllegalStateException("The client is not connected to a server");
        }
        MinecraftServer server = player.field_13995;
        receive(server, player, roundTrip(PayloadTypeRegistry.playC2S(), payload, server.method_30611()));
    }

    private static <T extends class_8710> void receive(MinecraftServer server, class_3222 player, T decoded) {
        ServerPlayNetworking.PlayPayloadHandler<T> handler = ServerPlayNetworking.receiver(decoded.method_56479().comp_2242());
        if (handler == null) {
            return;
        }
        server.execute(() -> handler.receive(decoded, () -> player));
    }
}
