/*
 * Block form of a dungeon portal, with a horizontal facing and a DungeonPortalBlockEntity holding
 * its destination. It is drawn as a normal model. When a server player touches it, the block hands
 * the player, the position, its facing and the entity's destination to
 * PortalSpawnManager.enterPortal; nothing happens on the client or for other entities.
 */
package teltero.cobblesafari.block.dungeon;

import com.mojang.serialization.MapCodec;

import teltero.cobblesafari.dungeon.PortalSpawnManager;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4970;

/**
 * A dungeon portal opened by {@link teltero.cobblesafari.dungeon.PortalSpawnManager}, facing the way
 * it was opened; its block entity holds where it leads and how long it stays. A player who walks
 * into it goes into that dungeon.
 */
public class DungeonPortalBlock extends class_2237 {

    /**
     * The codec builds the block from its properties alone.
     */
    public static final MapCodec<DungeonPortalBlock> CODEC = method_54094(DungeonPortalBlock::new);
    public static final class_2753 FACING = class_2383.field_11177;

    public DungeonPortalBlock(class_4970.class_2251 properties) {
        super(properties);
        // North is the default facing until a placement or state change sets another.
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
        // The block is drawn from its ordinary model.
        return class_2464.field_11458;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new DungeonPortalBlockEntity(pos, state);
    }

    @Override
    protected void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) {
        // All three checks must pass: server side, a server player, and a portal entity still at
        // the position; a portal without its entity does nothing.
        if (level instanceof class_3218 serverLevel && entity instanceof class_3222 player
                && level.method_8321(pos) instanceof DungeonPortalBlockEntity portal) {
            // The block's facing goes along so the entry can use the portal's direction.
            PortalSpawnManager.enterPortal(player, serverLevel, pos, state.method_11654(FACING), portal.getDestination());
        }
    }
}
