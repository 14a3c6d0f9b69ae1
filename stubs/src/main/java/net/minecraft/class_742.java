// Stand-in for Minecraft's AbstractClientPlayer (class_742).
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    public float field_3900;
    public float field_3899;
    public float field_3898;

    protected class_742(class_638 level, GameProfile profile) {
        super(level, profile);
    }
}
