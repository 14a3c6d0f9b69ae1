// Stand-in for Minecraft's LootContextParam (class_169).
package net.minecraft;

public final class class_169<T> {
    private final class_2960 name;

    public class_169(class_2960 name) {
        this.name = name;
    }

    public class_2960 method_746() {
        return name;
    }
}
