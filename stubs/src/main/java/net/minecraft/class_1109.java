// Stand-in for Minecraft's SimpleSoundInstance (class_1109): a sound event at a pitch and volume.
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_3414 sound;
    private final float pitch;
    private final float volume;

    private class_1109(class_3414 sound, float pitch, float volume) {
        this.sound = sound;
        this.pitch = pitch;
        this.volume = volume;
    }

    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound, pitch, volume);
    }
}
