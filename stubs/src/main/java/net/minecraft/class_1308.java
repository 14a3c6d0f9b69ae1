// Stand-in for Minecraft's Mob (class_1308).
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    protected class_1308(class_1299<? extends class_1308> type, class_1937 level) {
        super(type, level);
        if (!level.field_9236) {
            method_5959();
        }
    }

    public static class_5132.class_5133 method_26828() {
        // Starts from an empty builder, unlike Minecraft, which adds the follow range onto the
        // living-entity defaults such as max health.
        return new class_5132.class_5133().method_26868(class_5134.field_23717, 16.0);
    }

    protected void method_5959() {
    }

    /** Nothing despawns mobs here, so persistence is kept by nothing. */
    public void method_5971() {
    }

    /** A player uses this mob: the mob's own answer. */
    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return method_5992(player, hand);
    }

    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    public boolean method_5974(double distanceToClosestPlayer) {
        return true;
    }

    /** Leashable (class_9817): whether a lead can tie this mob. */
    public boolean method_5931() {
        return true;
    }
}
