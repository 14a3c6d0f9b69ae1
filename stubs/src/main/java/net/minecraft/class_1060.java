// Stand-in for Minecraft's TextureManager (class_1060): textures by id; one not registered is made
// on first use (atlases for the atlas ids), and one replaced or released is closed. Nothing is
// uploaded.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    public void method_4616(class_2960 id, class_1044 texture) {
        class_1044 old = textures.put(id, texture);
        if (old != null && old != texture) {
            old.close();
        }
    }

    public class_1044 method_4619(class_2960 id) {
        return textures.computeIfAbsent(id, key -> key.equals(class_1059.field_5275) || key.equals(class_1059.field_17898)
                ? new class_1059() : new class_1044() {
                });
    }

    public void method_4615(class_2960 id) {
        class_1044 texture = textures.remove(id);
        if (texture != null) {
            texture.close();
        }
    }
}
