// Stand-in for Fabric API's FabricDefaultAttributeRegistry: the default attributes of living entity types.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_5132;

import org.jetbrains.annotations.Nullable;

public final class FabricDefaultAttributeRegistry {
    private static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();

    private FabricDefaultAttributeRegistry() {
    }

    public static void register(class_1299<? extends class_1309> type, class_5132.class_5133 builder) {
        DEFAULTS.put(type, builder.build());
    }

    /** The type's registered attributes (host helper). */
    public static @Nullable class_5132 get(class_1299<?> type) {
        return DEFAULTS.get(type);
    }
}
