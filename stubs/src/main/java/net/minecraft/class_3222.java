// Stand-in for Minecraft's ServerPlayer (class_3222): a player on the server, with its game mode
// (how it uses and breaks blocks), its connection, and its menus, whose screens its client shows.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 implements class_2165 {
    public final MinecraftServer field_13995;
    public final class_3225 field_13974;
    public class_3244 field_13987;
    /** Advancement criteria this player has triggered, by trigger id (host record). */
    public final java.util.List<String> criteria = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    public class_3222(MinecraftServer server, class_3218 level, GameProfile profile) {
        super(level, profile);
        this.field_13995 = server;
        this.field_13974 = new class_3225(this);
        this.field_13987 = new class_3244(this);
    }

    @Override
    public MinecraftServer method_5682() {
        return field_13995;
    }

    public class_3442 method_14248() {
        return new class_3442(this);
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    @Override
    public void method_43496(class_2561 message) {
        messages.add(message.getString());
    }

    @Override
    public boolean method_5687(int level) {
        // Any operator passes for every level up to 4, and anyone else fails even at level 0,
        // unlike Minecraft, where every player holds level 0 and an operator holds only their own
        // level.
        return field_13995.method_3760().isOp(method_7334()) && level <= 4;
    }

    @Override
    public boolean method_7325() {
        return field_13974.method_14257() == class_1934.field_9219;
    }

    /** The source commands typed by this player run as. */
    public class_2168 commandSource() {
        return new class_2168(this, method_19538(), method_51469(), method_5687(4) ? 4 : 0, method_7334().getName(), field_13995, this);
    }

    /** Opens the menu; the player's client shows its screen (the trading screen: the stand-in's only menu). */
    @Override
    public void openMenu(class_1703 menu, class_2561 title) {
        super.openMenu(menu, title);
        onClient(client -> client.method_1507(new class_492(title)));
    }

    /** Closes the menu, and its screen on the player's client (the server's container-close packet). */
    @Override
    public void method_7346() {
        onClient(client -> {
            if (client.field_1755 instanceof class_492) {
                client.method_1507(null);
            }
        });
        method_14247();
    }

    /** Closes the menu on the server alone, as when the client closed its screen. */
    public void method_14247() {
        super.method_7346();
    }

    /** Runs the action on this player's client, if the host's client is this player's. */
    private void onClient(java.util.function.Consumer<class_310> action) {
        class_310 client = class_310.method_1551();
        if (client != null && client.serverPlayer() == this) {
            client.execute(() -> action.accept(client));
        }
    }

    /** Moves the player to another level and place. */
    public void method_14251(class_3218 level, double x, double y, double z, float yaw, float pitch) {
        if (level != method_37908()) {
            method_37908().store().entities.remove(this);
            level.method_8649(this);
        }
        method_5808(x, y, z, yaw, pitch);
    }
}
