/*
 * A mob with no behaviour beyond its base class; getTextureFile always returns the fixed name
 * hiker.
 */
package teltero.cobblesafari.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;

/**
 * A hiker met in the wild, with the hiker's look.
 */
public class HikerEntity extends class_1308 {

    public HikerEntity(class_1299<? extends class_1308> entityType, class_1937 level) {
        super(entityType, level);
    }

    public String getTextureFile() {
        return "hiker";
    }
}
