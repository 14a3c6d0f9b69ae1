// Stand-in for Minecraft's WorldGenerationContext (class_5868): the generator and height of a level.
package net.minecraft;

public class class_5868 {
    /**
     * The arguments are ignored here, while Minecraft derives the minimum Y and the height from
     * them.
     */
    public class_5868(class_2794 generator, class_5539 heightAccessor) {
    }
}
