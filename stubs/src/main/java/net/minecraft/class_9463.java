// Stand-in for Minecraft's ProjectileItem (class_9463): an item a dispenser fires as a projectile.
package net.minecraft;

public interface class_9463 {
    /**
     * The game's interface also has default dispense-config and shoot methods, which are absent
     * here.
     */
    class_1676 method_58648(class_1937 level, class_2374 pos, class_1799 stack, class_2350 direction);
}
