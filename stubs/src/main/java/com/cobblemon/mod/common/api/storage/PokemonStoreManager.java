// Stand-in for Cobblemon's PokemonStoreManager: each player's party on each server (the host starts
// a fresh server, with fresh parties, for each run).
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class PokemonStoreManager {
    private final Map<MinecraftServer, Map<UUID, PlayerPartyStore>> parties = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    public PlayerPartyStore getParty(class_3222 player) {
        return parties.computeIfAbsent(player.method_5682(), server -> new ConcurrentHashMap<>())
                .computeIfAbsent(player.method_5667(), id -> new PlayerPartyStore());
    }
}
