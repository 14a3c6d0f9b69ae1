// Stand-in for Minecraft's MobCategory (class_1311).
package net.minecraft;

public enum class_1311 {
    field_6302,
    field_6294,
    field_24460,
    field_6303,
    field_30092,
    field_6300,
    field_34447,
    field_17715
}
