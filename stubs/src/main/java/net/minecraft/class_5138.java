// Stand-in for Minecraft's StructureManager (class_5138): the structure starts a level keeps. Stand-in
// levels generate no world structures, so no chunk section has a start.
package net.minecraft;

import java.util.List;

public class class_5138 {
    public boolean method_27834() {
        // Always true here; the game reads the world's generate-structures option.
        return true;
    }

    public List<class_3449> method_38853(class_4076 section, class_3195 structure) {
        return List.of();
    }
}
