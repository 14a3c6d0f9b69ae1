/*
 * Sends the per-tier Secret Base PC settings, each a maximum battery value and a list of effect
 * costs, to one player and applies them on the receiving side. syncToPlayer snapshots the current
 * tiers and sends them, and the decoded payload's apply hands them to
 * SecretBasePCConfig.applyClientSync. The format is a tier count followed by each tier's battery
 * value, effect count and costs. read checks both counts before allocating.
 */
package teltero.cobblesafari.network;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.List;

import teltero.cobblesafari.config.SecretBasePCConfig;
import teltero.cobblesafari.platform.Services;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record SecretBasePCConfigSyncPayload(List<SecretBasePCConfig.TierSnapshot> tiers) implements class_8710 {
    public static final class_8710.class_9154<SecretBasePCConfigSyncPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "secretbase_pc_config_sync"));

    /**
     * Upper bounds enforced by read: at most 64 tiers of at most 64 costs each, so one payload
     * holds at most 4096 cost ints.
     */
    private static final int MAX_TIERS = 64;
    private static final int MAX_EFFECTS = 64;

    public static final class_9139<class_2540, SecretBasePCConfigSyncPayload> STREAM_CODEC =
            class_9139.method_56437(SecretBasePCConfigSyncPayload::write, SecretBasePCConfigSyncPayload::read);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    private static void write(class_2540 buf, SecretBasePCConfigSyncPayload payload) {
        // Counts written here must stay within MAX_TIERS and MAX_EFFECTS, since read rejects
        // anything larger.
        buf.method_10804(payload.tiers().size());
        for (SecretBasePCConfig.TierSnapshot tier : payload.tiers()) {
            buf.method_10804(tier.maxBattery());
            buf.method_10804(tier.effectCosts().length);
            for (int cost : tier.effectCosts()) {
                // Costs are fixed-width ints, read back with readInt.
                buf.method_53002(cost);
            }
        }
    }

    private static SecretBasePCConfigSyncPayload read(class_2540 buf) {
        int count = bounded(buf.method_10816(), MAX_TIERS);
        List<SecretBasePCConfig.TierSnapshot> tiers = new ArrayList<>(count);
        for (int t = 0; t < count; t += 1) {
            // maxBattery itself is not range-checked; only the two counts are.
            int maxBattery = buf.method_10816();
            int[] costs = new int[bounded(buf.method_10816(), MAX_EFFECTS)];
            for (int e = 0; e < costs.length; e += 1) {
                costs[e] = buf.readInt();
            }
            tiers.add(new SecretBasePCConfig.TierSnapshot(maxBattery, costs));
        }
        return new SecretBasePCConfigSyncPayload(tiers);
    }

    // Rejects negative or oversized counts before allocating.
    private static int bounded(int size, int max) {
        if (size < 0 || size > max) {
            throw new DecoderException("Secret Base PC sync: size " + size + " out of [0, " + max + "]");
        }
        return size;
    }

    public static void syncToPlayer(class_3222 player) {
        Services.PLATFORM.sendPayloadToPlayer(player, new SecretBasePCConfigSyncPayload(SecretBasePCConfig.snapshotTiers()));
    }

    public void apply() {
        SecretBasePCConfig.applyClientSync(tiers);
    }
}
