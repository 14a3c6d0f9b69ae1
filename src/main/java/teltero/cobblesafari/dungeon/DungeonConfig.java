/*
 * Holds one dungeon's fixed settings and builds its dimension key once, in the constructor. The
 * key uses the namespace cobblesafari and the id as its path, and getDimensionId returns that
 * key's identifier as text. Every field is final, so a config never changes after construction.
 */
package teltero.cobblesafari.dungeon;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

/**
 * One dungeon: its dimension ({@code cobblesafari:<id>}), whether it is a sub-dungeon reached only
 * by warp ride, and how its instances are laid out and timed.
 */
public final class DungeonConfig {

    private final String id;
    private final boolean subDungeon;
    private final int voidGuardY;
    private final int timerDurationTicks;
    private final int zoneSize;
    /**
     * Boxed so that null, meaning no fixed height, can be told apart from 0.
     */
    @Nullable
    private final Integer fixedStructureY;
    private final int jigsawDepth;
    private final int clearSectionsBelow;
    private final int clearSectionsAbove;
    private final class_5321<class_1937> dimensionKey;

    public DungeonConfig(String id, boolean subDungeon, int voidGuardY, int timerDurationTicks, int zoneSize,
                         @Nullable Integer fixedStructureY, int jigsawDepth, int clearSectionsBelow, int clearSectionsAbove) {
        this.id = id;
        this.subDungeon = subDungeon;
        this.voidGuardY = voidGuardY;
        this.timerDurationTicks = timerDurationTicks;
        this.zoneSize = zoneSize;
        this.fixedStructureY = fixedStructureY;
        this.jigsawDepth = jigsawDepth;
        this.clearSectionsBelow = clearSectionsBelow;
        this.clearSectionsAbove = clearSectionsAbove;
        // Built only here, so getDimensionKey always returns this same object.
        this.dimensionKey = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("cobblesafari", id));
    }

    public String getId() {
        return id;
    }

    public boolean isSubDungeon() {
        return subDungeon;
    }

    public String getDimensionId() {
        return dimensionKey.method_29177().toString();
    }

    public class_5321<class_1937> getDimensionKey() {
        return dimensionKey;
    }

    /** Players below this height are out of the dungeon. */
    public int getVoidGuardY() {
        return voidGuardY;
    }

    public int getTimerDurationTicks() {
        return timerDurationTicks;
    }

    /** Edge of the square each instance is given. */
    public int getZoneSize() {
        return zoneSize;
    }

    public boolean hasFixedStructureY() {
        return fixedStructureY != null;
    }

    public int getFixedStructureY() {
        // Returns 0 when unset, which looks the same as a fixed height of 0, so hasFixedStructureY
        // must be checked first.
        return fixedStructureY == null ? 0 : fixedStructureY;
    }

    public int getJigsawDepth() {
        return jigsawDepth;
    }

    public int getClearSectionsBelow() {
        return clearSectionsBelow;
    }

    public int getClearSectionsAbove() {
        return clearSectionsAbove;
    }
}
