// Stand-in for Minecraft's ModelManager (class_1092): no model art is shipped, so every model
// bakes to the missing model, which has no quads; the standalone ids that model-loading plugins add
// are loaded, and any other id is not found (Fabric's getModel answers null).
package net.minecraft;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;

import org.jetbrains.annotations.Nullable;

public class class_1092 {
    private static final class_1058 MISSING_SPRITE = new class_1058(new class_7764(class_2960.method_60656("missingno")), 0.0F, 1.0F, 0.0F, 1.0F);
    private static final class_1087 MISSING = new class_1087() {
        @Override
        public List<class_777> method_4707(@Nullable class_2680 state, @Nullable class_2350 side, class_5819 random) {
            return List.of();
        }

        @Override
        public class_1058 method_4711() {
            return MISSING_SPRITE;
        }
    };

    private final Set<class_2960> standalone = new HashSet<>();

    public class_1092() {
        ModelLoadingPlugin.loadAll(standalone::addAll);
    }

    public class_1087 method_4744() {
        return MISSING;
    }

    public @Nullable class_1087 getModel(class_2960 id) {
        return standalone.contains(id) ? MISSING : null;
    }
}
