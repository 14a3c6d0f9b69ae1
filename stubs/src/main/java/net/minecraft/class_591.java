// Stand-in for Minecraft's PlayerEntityModel (class_591).
package net.minecraft;

public class class_591<T extends class_1309> extends class_572<T> {
    /**
     * The thinArms flag and the sleeve, pants and jacket parts are ignored here, unlike
     * Minecraft's player model.
     */
    public class_591(class_630 root, boolean thinArms) {
        super(root);
    }
}
