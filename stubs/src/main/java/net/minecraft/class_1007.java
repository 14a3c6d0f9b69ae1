// Stand-in for Minecraft's PlayerEntityRenderer (class_1007): the player model with the armor
// layer, which draws worn pieces through Fabric's ArmorRenderer where one is registered.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;

public class class_1007 extends class_922<class_742, class_591<class_742>> {
    private static final class_2960 SKIN = class_2960.method_60656("textures/entity/player/wide/steve.png");

    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_1007(class_5617.class_5618 context, boolean slim) {
        super(context, new class_591<>(context.method_32167(class_5602.field_27577), slim), 0.5F);
        // Only armor is added; Minecraft also adds held-item, cape and other layers.
        features().add((class_3887) new ArmorFeature<>(this));
    }

    /** The armor layer; generic, as the host's level holds the server's players. */
    private static final class ArmorFeature<T extends class_1309, M extends class_583<T>> extends class_3887<T, M> {
        ArmorFeature(class_3883<T, M> context) {
            super(context);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void method_4199(class_4587 pose, class_4597 buffers, int light, T entity, float limbAngle, float limbDistance,
                                float tickDelta, float animationProgress, float headYaw, float headPitch) {
            ArmorRenderer.renderWorn(pose, buffers, entity, light, (class_572<class_1309>) method_17165());
        }
    }

    @Override
    public class_2960 method_3931(class_742 entity) {
        // One fixed skin for all; Minecraft uses each player's own.
        return SKIN;
    }
}
