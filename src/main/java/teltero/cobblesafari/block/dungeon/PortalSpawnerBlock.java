/*
 * Block that opens a managed dungeon portal above itself, backed by a PortalSpawnerBlockEntity
 * that does the work. It faces the placer; a server-only ticker drives the schedule. Redstone
 * power is passed on when the block is added and on each neighbour change, and the entity is told
 * when the block is removed. A creative player's use sends the settings payload to that player.
 */
package teltero.cobblesafari.block.dungeon;

import com.mojang.serialization.MapCodec;

import teltero.cobblesafari.init.ModBlockEntities;
import teltero.cobblesafari.platform.Services;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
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
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

/**
 * Opens a managed dungeon portal on the block above it, on its schedule or on a redstone edge. Its
 * facing (toward the placer) is the portal's; a creative player's use opens its settings.
 */
public class PortalSpawnerBlock extends class_2237 {

    public static final MapCodec<PortalSpawnerBlock> CODEC = method_54094(PortalSpawnerBlock::new);
    public static final class_2753 FACING = class_2383.field_11177;

    public PortalSpawnerBlock(class_4970.class_2251 properties) {
        super(properties);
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
    public class_2680 method_9605(class_1750 context) {
        // Facing is the reverse of the placer's horizontal facing, so the front looks back at
        // them.
        return method_9564().method_11657(FACING, context.method_8042().method_10153());
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new PortalSpawnerBlockEntity(pos, state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // No ticker on the client; on the server the ticker is given only if the type matches
        // PORTAL_SPAWNER.
        return level.method_8608() ? null : method_31618(type, ModBlockEntities.PORTAL_SPAWNER, PortalSpawnerBlockEntity::serverTick);
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean movedByPiston) {
        super.method_9615(state, level, pos, oldState, movedByPiston);
        if (level.method_8321(pos) instanceof PortalSpawnerBlockEntity be) {
            // The power received at the moment the block is added is passed to the entity.
            be.initSignal(level.method_49804(pos));
        }
    }

    @Override
    protected void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 neighborBlock, class_2338 neighborPos, boolean movedByPiston) {
        super.method_9612(state, level, pos, neighborBlock, neighborPos, movedByPiston);
        if (level instanceof class_3218 serverLevel && level.method_8321(pos) instanceof PortalSpawnerBlockEntity be) {
            // Each neighbour change on the server passes the current power, as a number of
            // received redstone strength.
            be.onSignal(serverLevel, level.method_49804(pos));
        }
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean movedByPiston) {
        // Runs only when the block becomes a different block, so a mere facing change does not
        // count as removal.
        if (!state.method_27852(newState.method_26204()) && level instanceof class_3218 serverLevel
                && level.method_8321(pos) instanceof PortalSpawnerBlockEntity be) {
            // This must run before super, which removes the block entity.
            be.onSpawnerRemoved(serverLevel);
        }
        super.method_9536(state, level, pos, newState, movedByPiston);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // Non-creative players get PASS, so the game can try other uses of the click.
        if (!player.method_7337()) {
            return class_1269.field_5811;
        }
        if (player instanceof class_3222 serverPlayer && level instanceof class_3218 serverLevel
                && level.method_8321(pos) instanceof PortalSpawnerBlockEntity be) {
            Services.PLATFORM.sendPayloadToPlayer(serverPlayer, be.createOpenPayload(serverLevel));
        }
        // Creative use succeeds on both sides, even when the payload is not sent.
        return class_1269.field_5812;
    }
}
