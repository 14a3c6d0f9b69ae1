// Stand-in for Minecraft's AbstractContainerMenu (class_1703): a menu a player has open.
package net.minecraft;

public abstract class class_1703 {
    /** Whether the player may still use it. */
    public abstract boolean method_7597(class_1657 player);

    /** Shift-click of a slot; gives back what was moved (empty: nothing). */
    public abstract class_1799 method_7601(class_1657 player, int slot);

    /** The player closed the menu (the stand-in's menus carry no stack of their own to give back). */
    public void method_7595(class_1657 player) {
    }
}
