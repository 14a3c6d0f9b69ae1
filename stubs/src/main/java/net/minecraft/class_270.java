// Stand-in for Minecraft's Team (class_270): what every team has.
package net.minecraft;

/**
 * Declares only the name accessor of Minecraft's Team.
 */
public abstract class class_270 {
    public abstract String method_1197();
}
