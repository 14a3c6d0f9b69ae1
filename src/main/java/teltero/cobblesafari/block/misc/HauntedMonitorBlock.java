/*
 * A facing block that tryHaunt turns an eligible Cobblemon monitor into, with a lightning bolt,
 * when conditions line up at night. Using the haunted block on the server releases its occupant.
 * Release puts smoke in front of the screen and plays the break sound. It then replaces the block
 * with Cobblemon's damaged monitor, spawns a level-20 rotom nearby and triggers an advancement for
 * the player. The outline is borrowed from the damaged monitor, and picking the block gives the
 * ordinary monitor item.
 */
package teltero.cobblesafari.block.misc;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonBlocks;
import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.CobblemonSounds;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.block.MonitorBlock;
import com.cobblemon.mod.common.block.entity.FossilMultiblockEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.mojang.serialization.MapCodec;

import teltero.cobblesafari.advancement.ModCriteria;
import teltero.cobblesafari.config.MiscConfig;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4050;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5544;
import net.minecraft.class_5819;

public class HauntedMonitorBlock extends class_2383 {
    public static final MapCodec<HauntedMonitorBlock> CODEC = method_54094(HauntedMonitorBlock::new);

    /**
     * The night window is measured in ticks within one DAY_LENGTH cycle, with both ends inclusive.
     */
    private static final long NIGHT_START = 14_000;
    private static final long NIGHT_END = 21_983;
    private static final long DAY_LENGTH = 24_000;

    private static final int ROTOM_LEVEL = 20;
    private static final int SMOKE_COUNT = 10;

    public HauntedMonitorBlock(class_4970.class_2251 properties) {
        super(properties);
        // Default facing field_11043; placement replaces it with method_8042 from the context.
        this.method_9590(this.field_10647.method_11664().method_11657(field_11177, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        return this.method_9564().method_11657(field_11177, context.method_8042());
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Uses the damaged monitor's outline for the same facing, so this block matches that
        // shape.
        return damagedMonitor(state).method_26172(level, pos, context);
    }

    @Override
    public class_1799 method_9574(class_4538 level, class_2338 pos, class_2680 state) {
        return new class_1799(CobblemonItems.MONITOR);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // Release and the advancement run only on a class_3218 level; the returned result is
        // chosen by method_29236 from level.field_9236.
        if (level instanceof class_3218 serverLevel) {
            release(state, serverLevel, pos);
            if (player instanceof class_3222 serverPlayer) {
                ModCriteria.HAUNTED_MONITOR_FREED.trigger(serverPlayer);
            }
        }
        return class_1269.method_29236(level.field_9236);
    }

    private static void release(class_2680 state, class_3218 level, class_2338 pos) {
        // The screen side is the opposite of FACING, and smoke, spawn position and rotom yaw all
        // use it.
        class_2350 screen = state.method_11654(field_11177).method_10153();

        // Smoke starts 0.7 above the block base and 0.6 from its centre toward the screen; for a
        // screen with x offset 1 it appears at x + 1.1.
        level.method_14199(class_2398.field_11237,
                pos.method_10263() + 0.5 + screen.method_10148() * 0.6,
                pos.method_10264() + 0.7,
                pos.method_10260() + 0.5 + screen.method_10165() * 0.6,
                SMOKE_COUNT, 0.2, 0.2, 0.2, 0.05);

        level.method_8396(null, pos, CobblemonSounds.MONITOR_BREAK, class_3419.field_15245, 1.0F, 1.0F);
        // The block stops being a haunted monitor here, so a second use can't release another
        // rotom.
        level.method_8501(pos, damagedMonitor(state));

        spawnRotom(level, pos, screen);
    }

    private static void spawnRotom(class_3218 level, class_2338 pos, class_2350 screen) {
        class_5819 random = level.method_8409();
        // A 1-in-rate roll for each of alpha and shiny; rate 8192 gives 1/8192, and rates of 0 or
        // below are clamped to 1, making the roll certain.
        boolean alpha = random.method_43048(Math.max(1, Cobblemon.INSTANCE.getConfig().getMonitorAlphaRate())) == 0;
        boolean shiny = random.method_43048(Math.max(1, Cobblemon.INSTANCE.getConfig().getMonitorShinyRate())) == 0;
        PokemonEntity rotom = PokemonProperties.Companion.parse("rotom lvl=" + ROTOM_LEVEL + " alpha=" + alpha +" shiny=" + shiny).createEntity(level);
        class_243 spot = findSpawnSpot(level, rotom, pos, screen);
        // The rotom is placed at the chosen spot with yaw from screen.method_10144() and pitch 0.
        rotom.method_5808(spot.field_1352, spot.field_1351, spot.field_1350, screen.method_10144(), 0.0F);
        level.method_8649(rotom);
    }

    // First free spot in front of the screen, one or two blocks out, at, above or below screen height.
    private static class_243 findSpawnSpot(class_3218 level, PokemonEntity rotom, class_2338 pos, class_2350 screen) {
        // Candidates are tried in this order: distance 1 at screen height, one above, one below,
        // then the same three at distance 2. A candidate is taken when method_39454 reports false
        // for the rotom's field_18076 dimensions box moved to it.
        for (int distance = 1; distance <= 2; distance++) {
            class_2338 ahead = pos.method_10079(screen, distance);
            for (int dy : new int[]{0, 1, -1}) {
                class_243 spot = class_243.method_24955(ahead.method_10086(dy));
                if (!level.method_39454(rotom, rotom.method_18377(class_4050.field_18076).method_30757(spot))) {
                    return spot;
                }
            }
        }
        // If no candidate qualifies, the spot one block toward the screen is used without any
        // check.
        return class_243.method_24955(pos.method_10093(screen));
    }

    public static void tryHaunt(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        // The cheap block checks come first; the random roll happens only after every structural
        // condition holds.
        if (!hasLitCandleOnTop(level, pos) || !isNight(level)) return;
        if (!(level.method_8321(pos) instanceof FossilMultiblockEntity monitor)) return;
        // Monitors that are part of a built multiblock structure are left alone.
        if (monitor.getMultiblockStructure() != null) return;

        MonitorBlock.MonitorScreen screen = state.method_11654(MonitorBlock.Companion.getSCREEN());
        // Monitors showing either Porygon screen never become haunted.
        if (screen == MonitorBlock.MonitorScreen.PORYGON_GRID || screen == MonitorBlock.MonitorScreen.PORYGON_GLITCHING) return;

        // Draws at or above the configured chance stop here; a chance of 0.05 lets through roughly
        // one eligible call in twenty.
        if (random.method_43058() >= MiscConfig.getHauntedMonitorStrikeChance()) return;

        class_1538 bolt = class_1299.field_6112.method_5883(level);
        if (bolt != null) {
            // The bolt is created with method_29498(true) and placed one block above the monitor.
            bolt.method_29498(true);
            bolt.method_29495(class_243.method_24955(pos.method_10084()));
            level.method_8649(bolt);
        }

        class_2350 facing = state.method_11654(field_11177);
        // The replacement keeps the old block's facing so the screen side doesn't move.
        level.method_8501(pos, ModBlocks.HAUNTED_MONITOR.method_9564().method_11657(field_11177, facing));
    }

    private static boolean hasLitCandleOnTop(class_1937 level, class_2338 pos) {
        class_2680 above = level.method_8320(pos.method_10084());
        // Checks method_28498 before reading the property, since method_11654 on a state without
        // field_27175 would throw.
        return above.method_26164(class_3481.field_26983)
                && above.method_28498(class_5544.field_27175)
                && above.method_11654(class_5544.field_27175);
    }

    private static boolean isNight(class_1937 level) {
        // Uses the dimension's fixed time from comp_641 when present, otherwise method_8532.
        // floorMod keeps negative times in range, so −5,000 maps to 19,000 and counts as night.
        // For example, 38,500 maps to 14,500, which is also night.
        long time = Math.floorMod(level.method_8597().comp_641().orElse(level.method_8532()), DAY_LENGTH);
        return time >= NIGHT_START && time <= NIGHT_END;
    }

    private static class_2680 damagedMonitor(class_2680 state) {
        return CobblemonBlocks.DAMAGED_MONITOR.method_9564().method_11657(field_11177, state.method_11654(field_11177));
    }
}
