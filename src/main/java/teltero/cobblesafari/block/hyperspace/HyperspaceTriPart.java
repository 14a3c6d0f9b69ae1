/*
 * The three cell names of a three-tall hyperspace block, given as the lowercase strings its state
 * property saves.
 */
package teltero.cobblesafari.block.hyperspace;

import net.minecraft.class_3542;

/** The three cells of a three-tall hyperspace block, from the ground up. */
public enum HyperspaceTriPart implements class_3542 {
    BOTTOM("bottom"),
    CENTER("center"),
    TOP("top");

    private final String name;

    HyperspaceTriPart(String name) {
        this.name = name;
    }

    @Override
    public String method_15434() {
        return name;
    }
}
