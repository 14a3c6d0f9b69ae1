/*
 * Boss anchor block with a block entity. Its state holds an ACTIVE flag, a horizontal FACING and
 * an AnchorVariant. On the server, using it routes to BossBattleManager.tryActivate with the
 * anchor's block entity. Empty-handed creative players who are not sneaking get the block entity's
 * open payload instead. Clicks with an item in hand always go to tryActivate on the server, while
 * empty-hand clicks fall through to the plain use handler.
 */
package teltero.cobblesafari.block.csboss;

import com.mojang.serialization.MapCodec;

import teltero.cobblesafari.csboss.BossBattleManager;
import teltero.cobblesafari.platform.Services;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_2754;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

/**
 * CSBOSS anchor block. Using it asks {@link BossBattleManager} to start the
 * fight; creative players who are not sneaking get the block entity's open
 * payload instead.
 */
public class CsBossTriggerBlock extends class_2237 {
    public static final class_2746 ACTIVE = class_2746.method_11825("active");
    public static final class_2753 FACING = class_2741.field_12481;
    public static final class_2754<AnchorVariant> VARIANT = class_2754.method_11850("variant", AnchorVariant.class);

    /**
     * Codec required by the block-with-entity base class; it rebuilds the block from its settings
     * alone.
     */
    public static final MapCodec<CsBossTriggerBlock> CODEC = method_54094(CsBossTriggerBlock::new);

    public CsBossTriggerBlock(class_4970.class_2251 properties) {
        super(properties);
        method_9590(field_10647.method_11664()
                .method_11657(ACTIVE, false)
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(VARIANT, AnchorVariant.DEFAULT));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(ACTIVE, FACING, VARIANT);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Facing is the opposite of the placer's horizontal facing, so the anchor's front points
        // back at the player. Variant and ACTIVE always start at their defaults.
        return method_9564()
                .method_11657(FACING, context.method_8042().method_10153())
                .method_11657(VARIANT, AnchorVariant.DEFAULT)
                .method_11657(ACTIVE, false);
    }

    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_11657(FACING, mirror.method_10343(state.method_11654(FACING)));
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public boolean method_9579(class_2680 state, class_1922 level, class_2338 pos) {
        // Together with the zero opacity below, this lets skylight pass and blocks no light, so
        // the anchor does not darken its surroundings.
        return true;
    }

    @Override
    public int method_9505(class_2680 state, class_1922 level, class_2338 pos) {
        return 0;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new CsBossTriggerBlockEntity(pos, state);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player, class_3965 hit) {
        if (level.method_8608()) {
            // The client reports success without doing anything, and all real work happens on the
            // server.
            return class_1269.field_5812;
        }
        if (!(player instanceof class_3222 sp)
                || !(level instanceof class_3218 serverLevel)
                || !(level.method_8321(pos) instanceof CsBossTriggerBlockEntity be)) {
            // Passes when the user is not a server player, the level is not a server level, or the
            // block entity is missing or of another type.
            return class_1269.field_5811;
        }
        // Creative players who are not sneaking get the anchor's screen; everyone else tries to start the fight.
        if (sp.method_7337() && !sp.method_5715()) {
            Services.PLATFORM.sendPayloadToPlayer(sp, be.createOpenPayload());
            return class_1269.field_21466;
        }
        // Whatever result the manager returns becomes the interaction result.
        return BossBattleManager.tryActivate(sp, serverLevel, pos, be);
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        if (stack.method_7960()) {
            // An empty hand defers to the default interaction, which reaches the plain use handler
            // above and its creative check.
            return class_9062.field_47731;
        }
        if (level.method_8608()) {
            return class_9062.field_47728;
        }
        if (!(player instanceof class_3222 sp)
                || !(level instanceof class_3218 serverLevel)
                || !(level.method_8321(pos) instanceof CsBossTriggerBlockEntity be)) {
            return class_9062.field_47731;
        }
        // With an item in hand, even creative players go straight to tryActivate. Its result is
        // ignored, and the click is always consumed.
        BossBattleManager.tryActivate(sp, serverLevel, pos, be);
        return class_9062.field_47729;
    }
}
