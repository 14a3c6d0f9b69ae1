// Stand-in for Minecraft's PlayerList (class_3324): the players on the server and the operators.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() {
        return players;
    }

    public @Nullable class_3222 method_14602(UUID uuid) {
        for (class_3222 p : players) {
            if (p.method_5667().equals(uuid)) return p;
        }
        return null;
    }

    public @Nullable class_3222 method_14566(String name) {
        for (class_3222 p : players) {
            if (p.method_7334().getName().equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    public boolean isOp(GameProfile profile) {
        return ops.contains(profile.getId());
    }

    public void method_14582(GameProfile profile) {
        ops.add(profile.getId());
    }

    /** Takes the operator rights away (host helper). */
    public void deop(GameProfile profile) {
        ops.remove(profile.getId());
    }

    /** Adds the player (host helper, the join). */
    public void add(class_3222 player) {
        players.add(player);
    }

    /** Removes the player (host helper, the leave). */
    public void remove(class_3222 player) {
        players.remove(player);
        player.method_37908().store().entities.remove(player);
    }
}
