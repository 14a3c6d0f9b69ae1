// Stand-in for Minecraft's FlatLevelGeneratorSettings (class_3232): the layer states from the bottom up.
package net.minecraft;

import java.util.List;

public class class_3232 {
    private final List<class_2680> layers;

    public class_3232(List<class_2680> layers) {
        this.layers = List.copyOf(layers);
    }

    public List<class_2680> method_14312() {
        return layers;
    }
}
