/*
 * Exit wormhole block of a sub-dungeon. Its block model is never drawn, and the block entity ticks
 * only on the client. A server player who touches it is handed to
 * SubDungeonManager.returnThroughExit. The facing property is the same one the Hoopa ring marker
 * uses, so a state copied across keeps its direction.
 */
package teltero.cobblesafari.block.dungeon;

import com.mojang.serialization.MapCodec;

import teltero.cobblesafari.dungeon.sub.SubDungeonManager;
import teltero.cobblesafari.init.ModBlockEntities;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_3222;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

/**
 * The exit wormhole of a sub-dungeon, put where the structure's Hoopa ring marker was: a player who
 * walks into it leaves the sub-dungeon. Its block entity keeps the destination type for the tint.
 */
public class UltraWormholeBlock extends class_2237 {

    public static final MapCodec<UltraWormholeBlock> CODEC = method_54094(UltraWormholeBlock::new);
    /** The same property as the Hoopa ring marker's, so the marker's facing carries over. */
    public static final class_2753 FACING = class_2383.field_11177;

    public UltraWormholeBlock(class_4970.class_2251 properties) {
        super(properties);
        // North is the default facing until a state sets another.
        method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        // The block model is not drawn at all.
        return class_2464.field_11455;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new UltraWormholeBlockEntity(pos, state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // Unlike the portal spawner, the ticker exists only on the client; the server gets none.
        return level.method_8608() ? method_31618(type, ModBlockEntities.ULTRA_WORMHOLE, UltraWormholeBlockEntity::tick) : null;
    }

    @Override
    protected void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) {
        // Only server players trigger the exit; other entities and the client do nothing.
        if (!level.method_8608() && entity instanceof class_3222 player) {
            SubDungeonManager.returnThroughExit(player);
        }
    }
}
