// Stand-in for Minecraft's ClientLevel (class_638): the client's view of a server level. It reads
// the same blocks, block entities and entities, and changes nothing itself.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public class class_638 extends class_1937 {
    private final class_1937 server;

    public class_638(class_1937 serverLevel) {
        super(serverLevel.method_27983(), serverLevel.method_8597(), serverLevel.store(), true, serverLevel.method_8409().method_43055());
        this.server = serverLevel;
    }

    @Override
    public boolean method_30092(class_2338 pos, class_2680 state, int flags, int recursionLeft) {
        return false;
    }

    @Override
    public void method_8406(class_2394 particle, double x, double y, double z, double dx, double dy, double dz) {
        class_310.method_1551().field_1713.method_3056(particle, x, y, z, dx, dy, dz);
    }

    public @Nullable class_5294 method_28103() {
        return class_5294.byDimensionType(method_8597());
    }

    /** The local player answers to its server player's id, as it does in the game. */
    @Override
    public @Nullable class_1297 method_8469(int id) {
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1724 != null && client.serverPlayer() != null && client.serverPlayer().method_5628() == id) {
            return client.field_1724;
        }
        return super.method_8469(id);
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        return false;
    }

    @Override
    public class_6756<class_2248> method_8397() {
        return server.method_8397();
    }

    @Override
    public class_6756<class_3611> method_8405() {
        return server.method_8405();
    }

    @Override
    public @Nullable MinecraftServer method_8503() {
        return null;
    }

    @Override
    public class_5455 method_30349() {
        return server.method_30349();
    }
}
