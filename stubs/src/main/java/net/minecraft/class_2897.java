// Stand-in for Minecraft's FlatLevelSource (class_2897): a generator of flat layers, from the
// dimension's "generator": {"type": "minecraft:flat", "settings": {"layers": [...]}}.
package net.minecraft;

import java.util.List;

public class class_2897 extends class_2794 {
    private final class_3232 settings;

    public class_2897(List<class_2680> layers) {
        this.settings = new class_3232(layers);
    }

    public class_3232 method_28545() {
        return settings;
    }
}
