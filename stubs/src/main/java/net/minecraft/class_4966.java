// Stand-in for Minecraft's NoiseColumn (class_4966): the states of one generated column.
package net.minecraft;

public class class_4966 {
    private final int minY;
    private final class_2680[] states;

    public class_4966(int minY, class_2680[] states) {
        this.minY = minY;
        this.states = states;
    }

    public class_2680 method_32892(int y) {
        int i = y - minY;
        return i >= 0 && i < states.length ? states[i] : class_2246.field_10124.method_9564();
    }
}
