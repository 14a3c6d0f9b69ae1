/*
 * Draws a lost item block each frame from its block state. A lowered state drops everything one
 * pixel. Skins that render a ball get the visual block model plus a ball item model, and skins
 * without a ball get a spinning shine instead. Whether the local player has already claimed the
 * block decides if the ball or shine is drawn at all. Placement goes through
 * applyBlockstateRotation for face and facing, then a per-skin anchor or the floating bob and
 * spin, then a half scale before the ball is drawn. Ball item stacks are built once per ball id
 * and then reused.
 */
package teltero.cobblesafari.client.renderer;

import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.pokeball.PokeBall;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import teltero.cobblesafari.block.misc.LostItemBlock;
import teltero.cobblesafari.block.misc.LostItemBlockEntity;
import teltero.cobblesafari.block.misc.LostItemSkin;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2738;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4696;
import net.minecraft.class_4722;
import net.minecraft.class_5614;
import net.minecraft.class_5819;
import net.minecraft.class_776;
import net.minecraft.class_777;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import org.joml.Vector3f;

/**
 * Renders the lost item block: its visual model, the Pokéball on top of it,
 * the floating aura for {@link LostItemSkin#FLOATING} and the spinning shine
 * for skins without a ball.
 */
public class LostItemBlockEntityRenderer implements class_827<LostItemBlockEntity> {

    /**
     * One pixel in block units; the bob amplitude below is two pixels, 0.125 blocks.
     */
    private static final float PX = 1.0F / 16.0F;
    private static final float BALL_SCALE = 0.5F;
    /**
     * Applied before the half scale, so it is in block units; the floating and wall cases shift by
     * it so the ball turns around a point this far above its drawing origin.
     */
    private static final float BALL_HALF_HEIGHT = 0.125F;
    private static final float BURIED_TILT_DEGREES = 22.5F;
    private static final float FLOATING_TILT_DEGREES = 22.5F;
    private static final float LOST_ITEM_BOB_AMPLITUDE = 2.0F * PX;
    /**
     * Multiplies the animation time before it feeds the bob wave; the spin uses the time unscaled.
     */
    private static final float LOST_ITEM_BOB_SPEED = 2.0F;
    private static final float WALL_BALL_TURN_DEGREES = 90.0F;

    /**
     * Used when a block's ball id does not parse or names no registered ball.
     */
    private static final class_2960 FALLBACK_BALL =
            class_2960.method_60655("cobblemon", "poke_ball");

    /**
     * Fixed-seed random shared by every shine draw, passed when fetching the shine model's quads.
     */
    private static final class_5819 SHINE_RANDOM = class_5819.method_43049(42L);
    private static final float SHINE_LIFT = 0.1F;

    private final class_776 blockRenderDispatcher;
    /**
     * Item stacks per ball id string, filled on first use by ballStack and never cleared.
     */
    private final Map<String, class_1799> ballStacks = new HashMap<>();

    public LostItemBlockEntityRenderer(class_5614.class_5615 context) {
        this.blockRenderDispatcher = context.method_32141();
    }

    @Override
    public void method_3569(LostItemBlockEntity blockEntity, float partialTick, class_4587 poseStack,
                            class_4597 bufferSource, int packedLight, int packedOverlay) {
        class_2680 state = blockEntity.method_11010();
        // Skips states lacking the face or facing property, since every placement step reads both.
        if (!state.method_28498(LostItemBlock.FACE) || !state.method_28498(LostItemBlock.FACING)) {
            return;
        }

        // With no local player the id is null, and the block then counts as unclaimed, so the ball
        // or shine still shows.
        UUID localPlayerId = class_310.method_1551().field_1724 != null
                ? class_310.method_1551().field_1724.method_5667()
                : null;
        boolean claimed = localPlayerId != null && blockEntity.hasClaimed(localPlayerId);
        LostItemSkin skin = state.method_11654(LostItemBlock.SKIN);
        class_2738 face = state.method_11654(LostItemBlock.FACE);
        class_2350 facing = state.method_11654(LostItemBlock.FACING);

        poseStack.method_22903();
        // A lowered state shifts every part (model, ball and shine) down one pixel inside the
        // pushed pose.
        if (state.method_11654(LostItemBlock.LOWERED)) {
            poseStack.method_46416(0.0F, -PX, 0.0F);
        }
        this.renderParts(blockEntity, partialTick, skin, face, facing, claimed,
                poseStack, bufferSource, packedLight, packedOverlay);
        poseStack.method_22909();
    }

    private void renderParts(LostItemBlockEntity blockEntity, float partialTick, LostItemSkin skin,
                             class_2738 face, class_2350 facing, boolean claimed,
                             class_4587 poseStack, class_4597 bufferSource,
                             int packedLight, int packedOverlay) {
        // Skins with no ball draw only the shine, and only while unclaimed; no block model is
        // drawn for them here.
        if (!skin.rendersBall()) {
            if (!claimed) {
                this.renderShine(blockEntity, partialTick, face, facing, poseStack, bufferSource, packedLight, packedOverlay);
            }
            return;
        }

        // The visual block's model is drawn with the item flag forced off, so the ball never comes
        // from the block model; this runs whether or not the block is claimed, and only the ball
        // below depends on the claim.
        class_2680 renderState = ModBlocks.LOST_ITEM_VISUAL.method_9564()
                .method_11657(LostItemBlock.FACE, face)
                .method_11657(LostItemBlock.FACING, facing)
                .method_11657(LostItemBlock.HAS_ITEM, false)
                .method_11657(LostItemBlock.SKIN, skin);

        poseStack.method_22903();
        this.blockRenderDispatcher.method_3353(renderState, poseStack, bufferSource, packedLight, packedOverlay);
        poseStack.method_22909();

        if (claimed) {
            return;
        }

        poseStack.method_22903();
        // Every ball placement happens in the block-rotated frame, so the anchors below are
        // offsets as if the block sat on its tilt-0 face with yaw 0.
        applyBlockstateRotation(poseStack, face, facing);
        if (skin == LostItemSkin.FLOATING) {
            double time = FloatingBallAnimation.time(blockEntity, partialTick);
            // Worked example: time 1.5 gives angle 3.0, and a wave value of 0.5 would lift by 0.5
            // × 0.125 = 0.0625 blocks.
            double angle = time * LOST_ITEM_BOB_SPEED;
            float bob = FloatingBallAnimation.bobWave(angle) * LOST_ITEM_BOB_AMPLITUDE;
            // The aura gets only the bob inside its own push, so it rises and falls with the ball
            // but does not spin or tilt.
            poseStack.method_22903();
            poseStack.method_46416(0.0F, bob, 0.0F);
            renderModel(poseStack, bufferSource, class_4722.method_24076(),
                    LostItemModels.get(LostItemModels.FLOATING_AURA), packedLight, packedOverlay);
            poseStack.method_22909();
            // The ball rises to 0.75 plus the same bob, spins by the time-based yaw, tilts, then
            // drops half its height so it turns around a point above its drawing origin.
            poseStack.method_46416(0.5F, 0.75F + bob, 0.5F);
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(FloatingBallAnimation.yawDegrees(time)));
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(FLOATING_TILT_DEGREES));
            poseStack.method_46416(0.0F, -BALL_HALF_HEIGHT, 0.0F);
        } else {
            applyStaticBallAnchor(poseStack, skin);
        }
        // On the face tilted 90 degrees the ball turns a further 90 degrees around a pivot half
        // its height up, after whichever anchor applied.
        if (face == class_2738.field_12471) {
            poseStack.method_46416(0.0F, BALL_HALF_HEIGHT, 0.0F);
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(WALL_BALL_TURN_DEGREES));
            poseStack.method_46416(0.0F, -BALL_HALF_HEIGHT, 0.0F);
        }
        // Scaling last keeps every earlier offset in block units while halving the ball model.
        poseStack.method_22905(BALL_SCALE, BALL_SCALE, BALL_SCALE);
        renderBall(blockEntity, poseStack, bufferSource, packedLight, packedOverlay);
        poseStack.method_22909();
    }

    private void renderShine(LostItemBlockEntity blockEntity, float partialTick, class_2738 face,
                             class_2350 facing, class_4587 poseStack, class_4597 bufferSource,
                             int packedLight, int packedOverlay) {
        class_2680 modelState = ModBlocks.LOST_ITEM_VISUAL.method_9564()
                .method_11657(LostItemBlock.FACE, class_2738.field_12475)
                .method_11657(LostItemBlock.FACING, class_2350.field_11043)
                .method_11657(LostItemBlock.HAS_ITEM, false)
                .method_11657(LostItemBlock.SKIN, LostItemSkin.SHINE);
        // The shine model is always fetched for one fixed face, facing and skin; the real
        // orientation comes from applyBlockstateRotation below, not from the model.
        class_1087 model = this.blockRenderDispatcher.method_3349(modelState);
        // Quads are grouped by the axis of their direction, so each plane of the shine can be spun
        // about its own normal.
        Map<class_2350.class_2351, List<class_777>> planes = new EnumMap<>(class_2350.class_2351.class);
        for (class_777 quad : model.method_4707(modelState, null, SHINE_RANDOM)) {
            planes.computeIfAbsent(quad.method_3358().method_10166(), axis -> new ArrayList<>()).add(quad);
        }
        class_4588 buffer = bufferSource.getBuffer(class_4696.method_23683(modelState, false));
        // The shine spins at the same yaw the floating ball uses for the same time.
        float angle = FloatingBallAnimation.yawDegrees(FloatingBallAnimation.time(blockEntity, partialTick));

        poseStack.method_22903();
        applyBlockstateRotation(poseStack, face, facing);
        // Lift the shine slightly above the block.
        poseStack.method_46416(0.0F, SHINE_LIFT, 0.0F);
        planes.forEach((axis, quads) -> {
            Vector3f centre = centre(quads);
            // Spin each plane of quads around its own centre.
            class_7833 clockwise = switch (axis) {
                case field_11048 -> class_7833.field_40713;
                case field_11052 -> class_7833.field_40715;
                case field_11051 -> class_7833.field_40717;
            };
            poseStack.method_22903();
            // Translate to the centre, rotate, translate back: the plane spins in place instead of
            // around the block origin.
            poseStack.method_46416(centre.x, centre.y, centre.z);
            poseStack.method_22907(clockwise.rotationDegrees(angle));
            poseStack.method_46416(-centre.x, -centre.y, -centre.z);
            for (class_777 quad : quads) {
                // Each quad is written untinted at full alpha with the block's light and overlay.
                buffer.method_22919(poseStack.method_23760(), quad, 1.0F, 1.0F, 1.0F, 1.0F, packedLight, packedOverlay);
            }
            poseStack.method_22909();
        });
        poseStack.method_22909();
    }

    /**
     * Returns the midpoint of the axis-aligned box around every vertex; a quad spanning x and z
     * from 0 to 1 at y 0.5 gives (0.5, 0.5, 0.5). Callers pass only non-empty groups, since a
     * group is created with its first quad.
     */
    private static Vector3f centre(List<class_777> quads) {
        Vector3f min = new Vector3f(Float.POSITIVE_INFINITY);
        Vector3f max = new Vector3f(Float.NEGATIVE_INFINITY);
        for (class_777 quad : quads) {
            int[] vertices = quad.method_3357();
            // Vertex data holds four equal-length vertices, the first three ints of each being x,
            // y and z as float bits.
            int stride = vertices.length / 4;
            for (int i = 0; i < 4; i++) {
                Vector3f p = new Vector3f(
                        Float.intBitsToFloat(vertices[i * stride]),
                        Float.intBitsToFloat(vertices[i * stride + 1]),
                        Float.intBitsToFloat(vertices[i * stride + 2]));
                min.min(p);
                max.max(p);
            }
        }
        return min.add(max).mul(0.5F);
    }

    /** Moves to the ball's resting spot for the given skin. */
    private static void applyStaticBallAnchor(class_4587 poseStack, LostItemSkin skin) {
        // Offsets are block-relative positions in the rotated frame; skins not listed keep the
        // current origin.
        switch (skin) {
            case RUBBLES -> poseStack.method_46416(0.5625F, 0.0F, 0.5F);
            case CLASSIC -> poseStack.method_46416(0.5F, 0.0F, 0.5F);
            // The buried ball is tilted 22.5 degrees around a pivot near the block base, then
            // moved to the centre and sunk 0.10625 along the tilted vertical.
            case BURIED -> {
                float pivotY = 0.01953125F;
                float pivotZ = 0.43265626F;
                poseStack.method_46416(0.5F, pivotY, pivotZ);
                poseStack.method_22907(class_7833.field_40714.rotationDegrees(BURIED_TILT_DEGREES));
                poseStack.method_46416(-0.5F, -pivotY, -pivotZ);
                poseStack.method_46416(0.5F, -0.10625F, 0.5F);
            }
            case FLOATING -> poseStack.method_46416(0.5F, 0.625F, 0.5F);
            default -> {}
        }
    }

    /** Applies the blockstate's rotation around the block centre: yaw from the facing, then tilt from the face. */
    private static void applyBlockstateRotation(class_4587 poseStack, class_2738 face, class_2350 facing) {
        // Tilt per face is 0, 180 or 90 degrees; the switch has no default, so it must name every
        // face.
        int tilt = switch (face) {
            case field_12475 -> 0;
            case field_12473 -> 180;
            case field_12471 -> 90;
        };
        // Unlisted facings get yaw 0.
        int yaw = switch (facing) {
            case field_11034 -> 90;
            case field_11035 -> 180;
            case field_11039 -> 270;
            default -> 0;
        };
        // On the face tilted 180 degrees the yaw turns half round, so 90 becomes 270 and 270
        // becomes (270 + 180) % 360 = 90.
        if (face == class_2738.field_12473) {
            yaw = (yaw + 180) % 360;
        }
        // Both rotations pivot on the block centre with negated angles; the tilt is applied inside
        // the already-yawed frame.
        poseStack.method_46416(0.5F, 0.5F, 0.5F);
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(-yaw));
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(-tilt));
        poseStack.method_46416(-0.5F, -0.5F, -0.5F);
    }

    private void renderBall(LostItemBlockEntity blockEntity, class_4587 poseStack,
                            class_4597 bufferSource, int packedLight, int packedOverlay) {
        // The stack comes from the per-id cache; its item model is resolved with the block's
        // world, no entity and seed 0.
        class_1799 stack = ballStack(blockEntity.getPokeballId());
        class_1087 model = class_310.method_1551().method_1480()
                .method_4019(stack, blockEntity.method_10997(), null, 0);
        renderModel(poseStack, bufferSource, class_4722.method_24074(), model, packedLight, packedOverlay);
    }

    private class_1799 ballStack(String id) {
        // An id that fails to parse or names no known ball falls back to the default ball, and if
        // that is also missing the stack is empty; either result is cached, so the lookup runs
        // once per id.
        return this.ballStacks.computeIfAbsent(id, key -> {
            class_2960 loc = class_2960.method_12829(key);
            PokeBall ball = loc != null ? PokeBalls.getPokeBall(loc) : null;
            if (ball == null) {
                ball = PokeBalls.getPokeBall(FALLBACK_BALL);
            }
            return ball != null ? new class_1799(ball.item()) : class_1799.field_8037;
        });
    }

    private void renderModel(class_4587 poseStack, class_4597 bufferSource, class_1921 renderType,
                             class_1087 model, int packedLight, int packedOverlay) {
        // Draws the whole baked model through the dispatcher's model renderer with a white tint,
        // into the buffer for the given render type.
        this.blockRenderDispatcher.method_3350().method_3367(
                poseStack.method_23760(), bufferSource.getBuffer(renderType), null,
                model, 1.0F, 1.0F, 1.0F, packedLight, packedOverlay);
    }
}
