// Stand-in for Minecraft's FoodData (class_1702): a player's food level and saturation.
package net.minecraft;

/**
 * Food never drains or heals here by itself, unlike Minecraft's FoodData, which ticks exhaustion.
 */
public class class_1702 {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public int method_7586() {
        return foodLevel;
    }

    public void method_7580(int level) {
        this.foodLevel = level;
    }

    public float method_7589() {
        return saturationLevel;
    }

    public void method_7581(float level) {
        this.saturationLevel = level;
    }
}
