package teltero.cobblesafari.dungeon;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import teltero.cobblesafari.block.dungeon.DungeonPortalBlock;
import teltero.cobblesafari.block.dungeon.DungeonPortalBlockEntity;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

/**
 * Opens and closes dungeon portals: a portal block at a position, leading to one dungeon for a set
 * lifetime counted from its spawn tick.
 */
public final class PortalSpawnManager {

    private PortalSpawnManager() {}

    /** Dungeons a portal may lead to: every enabled one that is not a sub-dungeon. */
    public static List<String> getEnabledDungeonIdsForCycle() {
        List<String> ids = new ArrayList<>();
        for (DungeonConfig config : DungeonDimensions.all()) {
            if (!config.isSubDungeon() && PortalSpawnConfig.getDimensionConfig(config.getId())
                    .map(DungeonDimensionEntry::isEnabled).orElse(true)) {
                ids.add(config.getId());
            }
        }
        return ids;
    }

    /**
     * Opens a portal at the position, to the destination or (null) a random enabled dungeon.
     * Returns its id, or null when nothing could be opened.
     */
    @Nullable
    public static UUID spawnManagedPortal(class_3218 level, class_2338 pos, class_2350 facing, @Nullable DungeonConfig destination,
                                          long spawnTick, int lifetimeTicks, boolean managed) {
        String target = destination != null ? destination.getId() : null;
        if (target == null) {
            List<String> ids = getEnabledDungeonIdsForCycle();
            if (ids.isEmpty()) {
                return null;
            }
            target = ids.get(level.method_8409().method_43048(ids.size()));
        }
        if (!level.method_8320(pos).method_45474()
                || !level.method_8652(pos, ModBlocks.DUNGEON_PORTAL.method_9564().method_11657(DungeonPortalBlock.FACING, facing), 3)
                || !(level.method_8321(pos) instanceof DungeonPortalBlockEntity portal)) {
            return null;
        }
        UUID id = UUID.randomUUID();
        portal.open(id, target, spawnTick, lifetimeTicks, managed);
        return id;
    }

    /** Closes the portal at the position, if one is there. */
    public static void closePortalNaturally(class_3218 level, class_2338 pos) {
        if (level.method_8320(pos).method_27852(ModBlocks.DUNGEON_PORTAL)) {
            level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        }
    }
}
