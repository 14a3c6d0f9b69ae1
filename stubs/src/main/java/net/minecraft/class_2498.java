// Stand-in for Minecraft's SoundType (class_2498): the sounds a block makes.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_11544 = new class_2498(1.0F, 1.0F, class_3414.method_47908(class_2960.method_60656("block.stone.break")),
            class_3414.method_47908(class_2960.method_60656("block.stone.place")), class_3414.method_47908(class_2960.method_60656("block.stone.hit")));

    private final float volume;
    private final float pitch;
    private final class_3414 breakSound;
    private final class_3414 placeSound;
    private final class_3414 hitSound;

    /**
     * Takes only three sounds, while Minecraft's SoundType also holds step and fall sounds.
     */
    public class_2498(float volume, float pitch, class_3414 breakSound, class_3414 placeSound, class_3414 hitSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.breakSound = breakSound;
        this.placeSound = placeSound;
        this.hitSound = hitSound;
    }

    public float method_10597() {
        return volume;
    }

    public float method_10599() {
        return pitch;
    }

    public class_3414 method_10595() {
        return breakSound;
    }

    public class_3414 method_10598() {
        return placeSound;
    }

    public class_3414 method_10596() {
        return hitSound;
    }
}
