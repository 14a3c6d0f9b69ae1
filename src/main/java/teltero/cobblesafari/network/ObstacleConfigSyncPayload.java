/*
 * Sends the shard clusters flag from server to client. syncToPlayer reads the current value from
 * MiscConfig and sends it through the platform service. On the receiving side, apply pushes the
 * decoded flag into ShardClusterSettings' client setting. The wire format is a single boolean.
 */
package teltero.cobblesafari.network;

import teltero.cobblesafari.config.MiscConfig;
import teltero.cobblesafari.dungeon.hyperspace.obstacle.ShardClusterSettings;
import teltero.cobblesafari.platform.Services;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * S2C: the shard clusters feature flag. See {@link ShardClusterSettings}.
 */
public record ObstacleConfigSyncPayload(boolean shardClusters) implements class_8710 {
	public static final class_8710.class_9154<ObstacleConfigSyncPayload> TYPE =
		new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "obstacle_config_sync"));

	public static final class_9139<class_2540, ObstacleConfigSyncPayload> STREAM_CODEC =
		class_9139.method_56437(
			(buf, payload) -> buf.method_52964(payload.shardClusters()),
			buf -> new ObstacleConfigSyncPayload(buf.readBoolean())
		);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}

	public static void syncToPlayer(class_3222 player) {
		Services.PLATFORM.sendPayloadToPlayer(player, new ObstacleConfigSyncPayload(MiscConfig.isShardsClustersEnabled()));
	}

	/**
	 * Overwrites any earlier client value, so the last payload received wins.
	 */
	public void apply() {
		ShardClusterSettings.setClientEnabled(shardClusters);
	}
}
