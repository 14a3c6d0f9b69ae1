// Stand-in for Minecraft's ServerStatsCounter (class_3442): a player's statistics.
package net.minecraft;

public class class_3442 {
    private final class_1657 player;

    public class_3442(class_1657 player) {
        this.player = player;
    }

    public int method_15025(class_3445<?> stat) {
        return player.statValue(stat);
    }
}
