// Stand-in for Minecraft's HoverEvent (class_2568): what hovering a text shows.
package net.minecraft;

public class class_2568 {
    /** What hovering shows is read by nothing here. */
    public <T> class_2568(class_5247<T> action, T value) {
    }

    public static final class class_5247<T> {
        /**
         * Only this action exists here; Minecraft's HoverEvent also shows items and entities.
         */
        public static final class_5247<class_2561> field_24342 = new class_5247<>();

        private class_5247() {
        }
    }
}
