// Stand-in for Minecraft's ArrowItem (class_1744): ammunition that makes the arrow a weapon shoots,
// or that a dispenser launches.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_1744 extends class_1792 implements class_9463 {
    protected class_1744(class_1792.class_1793 properties) {
        super(properties);
    }

    /**
     * Abstract here, while Minecraft's ArrowItem makes a plain arrow itself.
     */
    public abstract class_1665 method_7702(class_1937 level, class_1799 ammo, class_1309 shooter, @Nullable class_1799 weapon);
}
