// Stand-in for Minecraft's ChargedProjectiles (class_9278): the items loaded in a weapon.
package net.minecraft;

import java.util.List;

public record class_9278(List<class_1799> comp_2441) {
    public static final class_9278 field_49298 = new class_9278(List.of());

    public static class_9278 method_57439(class_1799 stack) {
        return new class_9278(List.of(stack.method_7972()));
    }

    public boolean method_57442() {
        return comp_2441.isEmpty();
    }
}
