// Stand-in for Minecraft's ClientLevel (class_638): the client's view of a server level. It reads
// the same blocks, block entities and entities, and changes nothing itself; each tick it runs the
// display tick of blocks around the player.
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
        // The game's client level writes the block into its own chunks; this stub never changes a
        // block and always returns false.
        return false;
    }

    /**
     * The blocks' display ticks around the centre, as the game's client runs them each tick: 667 times a
     * random position within 16 blocks and one within 32, each block's method_9496 (host helper).
     */
    public void displayTicks(class_2338 centre) {
        class_5819 random = class_5819.method_43047();
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int i = 0; i < 667; i++) {
            displayTick(centre, 16, random, pos);
            displayTick(centre, 32, random, pos);
        }
    }

    private void displayTick(class_2338 centre, int radius, class_5819 random, class_2338.class_2339 pos) {
        class_5819 r = method_8409();
        pos.method_10103(centre.method_10263() + r.method_43048(radius) - r.method_43048(radius),
                centre.method_10264() + r.method_43048(radius) - r.method_43048(radius),
                centre.method_10260() + r.method_43048(radius) - r.method_43048(radius));
        class_2680 state = method_8320(pos);
        // The game's display tick also runs the fluid's display tick and the biome's ambient
        // particles at the position; this runs only the block's.
        state.method_26204().method_9496(state, this, pos, random);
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
