/*
 * Holds a lost item's loot configuration and the set of players who have claimed, and turns a
 * claim into stacks. rollLoot picks stacks by mode, rollTable rolls a named table at the block
 * with the player's level, and the results go to the inventory or are dropped. writeConfig and
 * readConfig share one key layout, used both for saving, with the claims added, and for the
 * creative config payload. A claim ends with syncConfigToClients, so watching clients receive the
 * new claim set.
 */
package teltero.cobblesafari.block.misc;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import teltero.cobblesafari.init.ModBlockEntities;
import teltero.cobblesafari.network.LootDefaults;
import teltero.cobblesafari.network.OpenLostItemConfigPayload;
import teltero.cobblesafari.objectives.ObjectivesManager;

import net.minecraft.class_1799;
import net.minecraft.class_173;
import net.minecraft.class_181;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2495;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8567;

/**
 * The loot of a lost item and who has claimed it. The loot comes from one of three modes: 0 rolls
 * the four default pools, 1 rolls one loot table, 2 gives a set stack. Every player claims once.
 */
public class LostItemBlockEntity extends class_2586 {

    /**
     * These are the values stored under Mode. Any value other than 1 or 2 takes rollLoot's default
     * branch and rolls the pools.
     */
    public static final int MODE_POOLS = 0;
    public static final int MODE_LOOT_TABLE = 1;
    public static final int MODE_ITEM = 2;

    /**
     * New entities start from these pool ids and roll bounds, and readConfig falls back to them
     * for missing keys.
     */
    public static final LootDefaults DEFAULTS = new LootDefaults("cobblesafari:lost_item/berries", "cobblesafari:lost_item/candies",
            "cobblesafari:lost_item/balls", "cobblesafari:lost_item/treasures", 1, 3);

    private int mode = MODE_POOLS;
    private int minRoll = DEFAULTS.minRoll();
    private int maxRoll = DEFAULTS.maxRoll();
    private String poolBerry = DEFAULTS.poolBerryId();
    private String poolCandy = DEFAULTS.poolCandyId();
    private String poolBalls = DEFAULTS.poolBallsId();
    private String poolTreasures = DEFAULTS.poolTreasuresId();
    private String lootTable = "";
    private String lootItem = "";
    /**
     * The full stack for item mode. When it is empty, lootStack builds a single item from the id
     * in lootItem instead.
     */
    private class_1799 lootItemStack = class_1799.field_8037;
    private String pokeball = "cobblemon:poke_ball";
    /**
     * UUIDs of the players who have claimed. They are saved with the block but left out of
     * writeConfig.
     */
    private final Set<UUID> claimed = new HashSet<>();

    public LostItemBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.LOST_ITEM, pos, state);
    }

    public int getMode() {
        return mode;
    }

    public LostItemSkin getSkin() {
        // Falls back to RUBBLES when the current state has no SKIN property.
        class_2680 state = method_11010();
        return state.method_28498(LostItemBlock.SKIN) ? state.method_11654(LostItemBlock.SKIN) : LostItemSkin.RUBBLES;
    }

    public String getPokeballId() {
        return pokeball;
    }

    public boolean hasClaimed(UUID player) {
        return claimed.contains(player);
    }

    /** The stack given in item mode; the stack in hand is copied. */
    public void setLootItemStack(class_1799 stack) {
        // The copy keeps later changes to the held stack out of the loot. lootItem stores the
        // registry id of the stack's item, or an empty string when no id is found.
        this.lootItemStack = stack.method_7972();
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        this.lootItem = id == null ? "" : id.toString();
        method_5431();
    }

    /**
     * Gives the loot to the player, once. What does not fit in the inventory is dropped at the
     * player's feet.
     */
    public boolean claim(class_3222 player) {
        // A repeat claim gets the already_claimed message and returns false, and no loot is
        // rolled.
        if (hasClaimed(player.method_5667())) {
            player.method_7353(class_2561.method_43471("gui.cobblesafari.lost_item.already_claimed"), true);
            return false;
        }
        for (class_1799 stack : rollLoot(player)) {
            // Stacks that the inventory does not take are dropped by the player instead of being
            // lost.
            if (!player.method_31548().method_7394(stack)) {
                player.method_7328(stack, false);
            }
        }
        // The claim is recorded before the sync at the end, so the update sent to clients already
        // includes this player.
        claimed.add(player.method_5667());
        // The claim is the loot event: a ball for the ball skins, a shining item for SHINE.
        if (getSkin().rendersBall()) {
            ObjectivesManager.onPokeballOpened(player);
        } else if (getSkin() == LostItemSkin.SHINE) {
            ObjectivesManager.onShiningItemGet(player);
        }
        ClaimSounds.playPickup(player);
        player.method_7353(class_2561.method_43471("gui.cobblesafari.lost_item.claimed"), true);
        syncConfigToClients();
        return true;
    }

    private List<class_1799> rollLoot(class_3222 player) {
        List<class_1799> out = new ArrayList<>();
        switch (mode) {
            case MODE_ITEM -> {
                class_1799 stack = lootStack();
                if (!stack.method_7960()) {
                    out.add(stack);
                }
            }
            // Table mode rolls the one configured table at this block's position.
            case MODE_LOOT_TABLE -> out.addAll(rollTable(player, field_11867, lootTable));
            default -> {
                String[] pools = {poolBerry, poolCandy, poolBalls, poolTreasures};
                // With minRoll 1 and maxRoll 3, rolls = 1 + a random 0..2, giving 1 to 3 rolls,
                // and each roll picks one of the four pools at random. When minRoll >= maxRoll the
                // count is simply minRoll, so a minRoll of 0 or less yields no loot.
                int rolls = minRoll >= maxRoll ? minRoll : minRoll + player.method_59922().method_43048(maxRoll - minRoll + 1);
                for (int i = 0; i < rolls; i++) {
                    out.addAll(rollTable(player, field_11867, pools[player.method_59922().method_43048(pools.length)]));
                }
            }
        }
        return out;
    }

    private class_1799 lootStack() {
        if (!lootItemStack.method_7960()) {
            // A copy is returned so the stored stack never goes into an inventory itself and stays
            // unchanged for later claims.
            return lootItemStack.method_7972();
        }
        // Without a stored stack, one item is built from lootItem when the id parses and the
        // registry holds it; otherwise the result is an empty stack, which rollLoot skips.
        class_2960 id = class_2960.method_12829(lootItem);
        return id != null && class_7923.field_41178.method_10250(id) ? new class_1799(class_7923.field_41178.method_10223(id)) : class_1799.field_8037;
    }

    /** Rolls the loot table for the player at pos, in the player's level; an unparsable id gives nothing. */
    static List<class_1799> rollTable(class_3222 player, class_2338 pos, String tableId) {
        class_2960 id = class_2960.method_12829(tableId);
        if (id == null) {
            return List.of();
        }
        class_3218 level = player.method_51469();
        // The parameters carry pos, turned into a vector, and the player. The table is then looked
        // up by id in the server's loot data and rolled with them.
        class_8567 params = new class_8567.class_8568(level)
                .method_51874(class_181.field_24424, class_243.method_24953(pos))
                .method_51874(class_181.field_1226, player)
                .method_51875(class_173.field_1179);
        return level.method_8503().method_58576().method_58295(class_5321.method_29179(class_7924.field_50079, id)).method_51878(params);
    }

    /** Asks the creative player's client to open the config screen on this item's config and skin. */
    public OpenLostItemConfigPayload createOpenPayload() {
        class_2487 tag = new class_2487();
        // The payload holds the same keys as the saved data minus the claims, plus the skin's
        // serialized name under Skin.
        writeConfig(tag, field_11863.method_30349());
        tag.method_10582("Skin", getSkin().method_15434());
        return new OpenLostItemConfigPayload(field_11867, tag);
    }

    /** Writes the loot configuration (not the claims). */
    public void writeConfig(class_2487 tag, class_7225.class_7874 registries) {
        // Key names are shared by readConfig and the saved block data, so renaming a key here
        // without renaming it there breaks loading.
        tag.method_10569("Mode", mode);
        tag.method_10569("MinRoll", minRoll);
        tag.method_10569("MaxRoll", maxRoll);
        tag.method_10582("PoolBerry", poolBerry);
        tag.method_10582("PoolCandy", poolCandy);
        tag.method_10582("PoolBalls", poolBalls);
        tag.method_10582("PoolTreasures", poolTreasures);
        tag.method_10582("LostItemLootTable", lootTable);
        tag.method_10582("LootItem", lootItem);
        // The stack is written only when present; readConfig treats a missing key as an empty
        // stack.
        if (!lootItemStack.method_7960()) {
            tag.method_10566("LootItemStack", lootItemStack.method_57358(registries));
        }
        tag.method_10582("Pokeball", pokeball);
    }

    /** Reads the loot configuration; missing keys keep their defaults. */
    public void readConfig(class_2487 tag, class_7225.class_7874 registries) {
        // Each typed check keeps the default when a key is missing or holds another tag type.
        // LostItemLootTable and LootItem are read without such a check.
        mode = tag.method_10573("Mode", 99) ? tag.method_10550("Mode") : MODE_POOLS;
        minRoll = tag.method_10573("MinRoll", 99) ? tag.method_10550("MinRoll") : DEFAULTS.minRoll();
        maxRoll = tag.method_10573("MaxRoll", 99) ? tag.method_10550("MaxRoll") : DEFAULTS.maxRoll();
        poolBerry = tag.method_10573("PoolBerry", 8) ? tag.method_10558("PoolBerry") : DEFAULTS.poolBerryId();
        poolCandy = tag.method_10573("PoolCandy", 8) ? tag.method_10558("PoolCandy") : DEFAULTS.poolCandyId();
        poolBalls = tag.method_10573("PoolBalls", 8) ? tag.method_10558("PoolBalls") : DEFAULTS.poolBallsId();
        poolTreasures = tag.method_10573("PoolTreasures", 8) ? tag.method_10558("PoolTreasures") : DEFAULTS.poolTreasuresId();
        lootTable = tag.method_10558("LostItemLootTable");
        lootItem = tag.method_10558("LootItem");
        lootItemStack = tag.method_10573("LootItemStack", 10)
                ? class_1799.method_57360(registries, tag.method_10562("LootItemStack")).orElse(class_1799.field_8037)
                : class_1799.field_8037;
        pokeball = tag.method_10573("Pokeball", 8) ? tag.method_10558("Pokeball") : "cobblemon:poke_ball";
        method_5431();
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        // Saves the configuration first, then the claims as a list with one tag per UUID.
        super.method_11007(tag, registries);
        writeConfig(tag, registries);
        class_2499 list = new class_2499();
        for (UUID id : claimed) {
            list.add(class_2512.method_25929(id));
        }
        tag.method_10566("Claimed", list);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        readConfig(tag, registries);
        // The claim set is cleared and rebuilt from the list, and entries that are not class_2495
        // tags are skipped.
        claimed.clear();
        for (class_2520 id : tag.method_10554("Claimed", 11)) {
            if (id instanceof class_2495) {
                claimed.add(class_2512.method_25930(id));
            }
        }
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        // The update data is the entity's saved data, so both the configuration and the claims
        // reach clients.
        return method_38244(registries);
    }

    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    /** Saves the change and sends the new configuration and claims to the clients watching. */
    public void syncConfigToClients() {
        method_5431();
        // Acts only on the server and only when the entity has a level. Passing the same state as
        // both old and new pushes this block's data to watching clients without changing the
        // block.
        if (field_11863 != null && !field_11863.method_8608()) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }
}
