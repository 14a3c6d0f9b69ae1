/*
 * Single-block creative statue that keeps its data at its own position and turns toward the player
 * placing it. It can be waterlogged through the Waterlogged helper, and it lets sneaking creative
 * players open the configuration screen through the inherited openConfig. Its block entity is a
 * CreativeStatueBlockEntity.
 */
package teltero.cobblesafari.block.pokestatue;

import com.mojang.serialization.MapCodec;

import teltero.cobblesafari.block.base.Waterlogged;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3610;
import net.minecraft.class_3737;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class CreativeStatueBlock extends AbstractPokeStatueBlock implements class_3737 {

    public static final MapCodec<CreativeStatueBlock> CODEC = method_54094(CreativeStatueBlock::new);

    public CreativeStatueBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default state faces north and is dry; both properties must be registered in
        // method_9515 for this to work.
        method_9590(field_10647.method_11664()
                .method_11657(field_11177, class_2350.field_11043)
                .method_11657(Waterlogged.WATERLOGGED, false));
    }

    @Override
    protected MapCodec<? extends AbstractPokeStatueBlock> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177, Waterlogged.WATERLOGGED);
    }

    /**
     * Data lives at the block's own position, so dataAt and the default syncPositions both resolve
     * to this block.
     */
    @Override
    public class_2338 dataPos(class_2680 state, class_2338 pos) {
        return pos;
    }

    /**
     * The model origin has no vertical offset from the block.
     */
    @Override
    public double modelOriginY() {
        return 0.0D;
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11455;
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 context) {
        // Facing is the opposite of the player's horizontal facing, so the statue faces whoever
        // placed it.
        return method_9564()
                .method_11657(field_11177, context.method_8042().method_10153())
                .method_11657(Waterlogged.WATERLOGGED, Waterlogged.atPlacement(context));
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
                                   class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // Waterlogged's scheduleTick runs before the inherited neighbor update.
        Waterlogged.scheduleTick(state, level, pos);
        return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        // The fluid state comes from the Waterlogged helper, which is given the inherited fluid
        // state.
        return Waterlogged.fluidState(state, super.method_9545(state));
    }

    // Only sneaking creative players may open the configuration screen
    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
                                      class_3965 hit) {
        // Every other player gets PASS, so the interaction falls through to normal use.
        if (!player.method_7337() || !player.method_5715()) {
            return class_1269.field_5811;
        }
        // The client reports success without opening anything; the server decides through
        // openConfig.
        if (level.method_8608()) {
            return class_1269.field_5812;
        }
        // Succeeds only if openConfig reports that the screen was opened.
        return openConfig(level, pos, state, player)
                ? class_1269.field_5812
                : class_1269.field_5811;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new CreativeStatueBlockEntity(pos, state);
    }
}
