// Stand-in for Minecraft's FoodProperties (class_4174): what eating an item gives (host names).
package net.minecraft;

public record class_4174(int nutrition, float saturation) {
}
