/*
 * A single anchor look whose saved and shown name is the lowercase string "default".
 */
package teltero.cobblesafari.block.csboss;

import net.minecraft.class_3542;

/** The look of a boss trigger anchor. */
public enum AnchorVariant implements class_3542 {
    DEFAULT("default");

    private final String name;

    AnchorVariant(String name) {
        this.name = name;
    }

    @Override
    public String method_15434() {
        return name;
    }
}
