/*
 * Draws a shard cluster block entity by passing its current block state to the block render
 * dispatcher taken from the renderer context, which renders that state's model at the entity's
 * position into a buffer picked for the state. Drawing is skipped when there is no level or client
 * player, or when the client setting is off and the player check fails.
 */
package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.block.hyperspace.ShardClusterBlockEntity;
import teltero.cobblesafari.dungeon.hyperspace.obstacle.ShardClusterSettings;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4696;
import net.minecraft.class_5614;
import net.minecraft.class_5819;
import net.minecraft.class_776;
import net.minecraft.class_827;

public class ShardClusterBlockEntityRenderer implements class_827<ShardClusterBlockEntity> {
    private final class_776 blockRenderDispatcher;
    /**
     * One random source is created per renderer and reused on every draw, together with a value
     * computed from the state and position.
     */
    private final class_5819 random = class_5819.method_43047();

    public ShardClusterBlockEntityRenderer(class_5614.class_5615 context) {
        this.blockRenderDispatcher = context.method_32141();
    }

    @Override
    public void method_3569(
        ShardClusterBlockEntity blockEntity,
        float partialTick,
        class_4587 poseStack,
        class_4597 bufferSource,
        int packedLight,
        int packedOverlay
    ) {
        class_310 minecraft = class_310.method_1551();
        class_1657 player = minecraft.field_1724;
        class_1937 level = blockEntity.method_10997();
        if (level == null || player == null) {
            return;
        }

        // The cluster is hidden only when both tests fail, so turning off
        // ShardClusterSettings.clientEnabled() still draws it for players whose method_7337
        // returns true.
        if (!ShardClusterSettings.clientEnabled() && !player.method_7337()) {
            return;
        }

        class_2680 state = blockEntity.method_11010();

        class_2338 pos = blockEntity.method_11016();
        this.blockRenderDispatcher.method_3350().method_3374(
            level,
            this.blockRenderDispatcher.method_3349(state),
            state,
            pos,
            poseStack,
            bufferSource.getBuffer(class_4696.method_29359(state)),
            false,
            this.random,
            state.method_26190(pos),
            packedOverlay
        );
    }
}
