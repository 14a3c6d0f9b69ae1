// Stand-in for Minecraft's ItemParticleOption (class_2392): a particle showing an item stack.
package net.minecraft;

public record class_2392(class_2396<class_2392> type, class_1799 stack) implements class_2394 {
    @Override
    public class_2396<?> method_10295() {
        return type;
    }
}
