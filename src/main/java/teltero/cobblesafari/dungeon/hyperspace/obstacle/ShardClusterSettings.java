/*
 * Tells whether shard clusters are enabled: client levels read a synced flag, and all other levels
 * read the server config.
 */
package teltero.cobblesafari.dungeon.hyperspace.obstacle;

import teltero.cobblesafari.config.MiscConfig;

import net.minecraft.class_1922;
import net.minecraft.class_1937;

public final class ShardClusterSettings {

	/**
	 * Volatile, so a value written by setClientEnabled is seen by threads that read it later.
	 */
	private static volatile boolean clientEnabled;

	private ShardClusterSettings() {}


	public static boolean enabled(class_1922 level) {
		if (level instanceof class_1937 clientLevel && clientLevel.method_8608()) {
			return clientEnabled;
		}
		return MiscConfig.isShardsClustersEnabled();
	}

	public static boolean clientEnabled() {
		return clientEnabled;
	}

	public static void setClientEnabled(boolean enabled) {
		clientEnabled = enabled;
	}
}
