// Stand-in for Cobblemon's HabitatBlockEntity: a habitat block's spawn pool and its spawning style
// (natural). The stand-in spawns nothing, so refreshing from the pool has nothing to rebuild.
package com.cobblemon.mod.common.block.habitat;

import com.cobblemon.mod.common.api.habitats.HabitatPool;
import com.cobblemon.mod.common.api.habitats.spawningstyle.NaturalHabitatSpawning;

import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public class HabitatBlockEntity extends class_2586 {
    /** The habitat block (host helper). */
    public static final class_2237 BLOCK = class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("cobblemon", "habitat"),
            new class_2237(class_4970.class_2251.method_9637()) {
                @Override
                public class_2586 method_10123(class_2338 pos, class_2680 state) {
                    return new HabitatBlockEntity(pos, state);
                }
            });
    public static final class_2591<HabitatBlockEntity> TYPE = class_2378.method_10230(class_7923.field_41181,
            class_2960.method_60655("cobblemon", "habitat"), class_2591.class_2592.method_20528(HabitatBlockEntity::new, BLOCK).method_11034(null));

    @Nullable
    private HabitatPool pool;
    private final Object spawningStyle = new NaturalHabitatSpawning();

    public HabitatBlockEntity(class_2338 pos, class_2680 state) {
        super(TYPE, pos, state);
    }

    public @Nullable HabitatPool getPool() {
        return pool;
    }

    public void setPool(HabitatPool pool) {
        this.pool = pool;
    }

    public Object getSpawningStyle() {
        return spawningStyle;
    }

    public void refreshFromSettings() {
    }
}
