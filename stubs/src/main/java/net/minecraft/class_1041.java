// Stand-in for Minecraft's Window (class_1041): a 1920x1080 framebuffer at GUI scale 2, and the
// keys held down (the host presses and releases them).
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1041 {
    private final Set<Integer> keysDown = new HashSet<>();

    /**
     * A fixed handle of 1 with no window behind it; Minecraft returns the GLFW window handle.
     */
    public long method_4490() {
        return 1L;
    }

    public int method_4489() {
        return 1920;
    }

    public int method_4506() {
        return 1080;
    }

    public double method_4495() {
        return 2.0;
    }

    /** The GUI size: the framebuffer over the scale (host helper). */
    public int guiWidth() {
        return (int) Math.ceil(method_4489() / method_4495());
    }

    public int guiHeight() {
        return (int) Math.ceil(method_4506() / method_4495());
    }

    /** Marks a key down or up (host helper). */
    public void setKeyDown(int keyCode, boolean down) {
        if (down) {
            keysDown.add(keyCode);
        } else {
            keysDown.remove(keyCode);
        }
    }

    public boolean isKeyDown(int keyCode) {
        return keysDown.contains(keyCode);
    }
}
