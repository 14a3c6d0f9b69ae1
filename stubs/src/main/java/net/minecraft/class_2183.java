// Stand-in for Minecraft's EntityAnchorArgument (class_2183): only what this mod calls.
package net.minecraft;

public final class class_2183 {
    private class_2183() {
    }

    /** The point of an entity that looks: its eyes. */
    public enum class_2184 {
        /**
         * The game also has a feet anchor.
         */
        field_9851
    }
}
