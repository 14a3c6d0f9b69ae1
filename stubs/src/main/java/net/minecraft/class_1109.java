// Stand-in for Minecraft's SimpleSoundInstance (class_1109): a sound event at a pitch and volume.
package net.minecraft;

public class class_1109 implements class_1113 {
    private class_1109() {
    }

    /** Nothing plays sounds here, so the instance keeps none of its settings. */
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109();
    }
}
