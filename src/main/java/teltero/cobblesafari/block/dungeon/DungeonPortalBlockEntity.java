/*
 * Data for one open dungeon portal: its id, destination dungeon id, the game tick it appeared, its
 * lifetime in ticks and a managed flag. open sets all five at once and marks the entity changed;
 * the remaining lifetime is computed from the world time on each call instead of being counted
 * down. Everything is saved to and loaded from NBT.
 */
package teltero.cobblesafari.block.dungeon;

import java.util.UUID;

import teltero.cobblesafari.init.ModBlockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

/**
 * An open dungeon portal: its id, the dungeon it leads to and its lifetime from its spawn tick.
 */
public class DungeonPortalBlockEntity extends class_2586 {

    /**
     * Null until open is called or a saved id is loaded.
     */
    @Nullable
    private UUID portalId;
    private String destination = "";
    private long spawnTick;
    private long lifetimeTicks;
    private boolean managed;

    public DungeonPortalBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.DUNGEON_PORTAL, pos, state);
    }

    /**
     * Every field is overwritten, so reopening an entity replaces its old portal data completely.
     */
    public void open(UUID portalId, String destination, long spawnTick, long lifetimeTicks, boolean managed) {
        this.portalId = portalId;
        this.destination = destination;
        this.spawnTick = spawnTick;
        this.lifetimeTicks = lifetimeTicks;
        this.managed = managed;
        method_5431();
    }

    @Nullable
    public UUID getPortalId() {
        return portalId;
    }

    /** The id of the dungeon the portal leads to. */
    public String getDestination() {
        return destination;
    }

    public long getSpawnTick() {
        return spawnTick;
    }

    public long getEffectiveLifetimeTicks() {
        return lifetimeTicks;
    }

    public long getRemainingLifetimeTicks() {
        // Example: spawn tick 1000, lifetime 600, world time 1400 gives 200; at time 1700 the raw
        // 600 − 700 is clamped to 0. Without a level it is also 0.
        return field_11863 == null ? 0L : Math.max(0L, spawnTick + lifetimeTicks - field_11863.method_8510());
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        if (portalId != null) {
            // The id is written only when set, so a portal never opened saves no id.
            tag.method_25927("PortalId", portalId);
        }
        tag.method_10582("Destination", destination);
        tag.method_10544("SpawnTick", spawnTick);
        tag.method_10544("Lifetime", lifetimeTicks);
        tag.method_10556("Managed", managed);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // Without a saved id the field returns to null; the other keys fall back to an empty
        // destination, zero ticks and false.
        portalId = tag.method_25928("PortalId") ? tag.method_25926("PortalId") : null;
        destination = tag.method_10558("Destination");
        spawnTick = tag.method_10537("SpawnTick");
        lifetimeTicks = tag.method_10537("Lifetime");
        managed = tag.method_10577("Managed");
    }
}
