// Stand-in for Minecraft's EntityRenderDispatcher (class_898): its hitbox and shadow switches; makes
// a renderer for each entity type from the registered factories (and the player renderer), lets
// Fabric add feature layers to the living ones, and draws an entity with its type's renderer. The
// game's and Cobblemon's own types draw nothing here; any other type without a renderer fails, as
// in the game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;

public class class_898 {
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    private final class_1007 playerRenderer;
    private final class_897<class_1297> plain;
    private boolean renderHitboxes;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_898(class_5617.class_5618 context) {
        EntityRendererRegistry.factories().forEach((type, factory) -> {
            class_897<?> renderer = factory.create(context);
            renderers.put(type, renderer);
            if (renderer instanceof class_922 living) {
                addFeatures((class_1299) type, living, context);
            }
        });
        this.playerRenderer = new class_1007(context, false);
        this.plain = new class_897<>(context) {
            @Override
            public class_2960 method_3931(class_1297 entity) {
                return class_1059.field_5275;
            }
        };
        addFeatures(class_1657.TYPE, playerRenderer, context);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void addFeatures(class_1299<? extends class_1309> type, class_922 renderer, class_5617.class_5618 context) {
        LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers(type, renderer,
                new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
                    @Override
                    public <T extends class_1309> void register(class_3887<T, ? extends class_583<T>> feature) {
                        renderer.features().add(feature);
                    }
                }, context);
    }

    public boolean method_3958() {
        return renderHitboxes;
    }

    public void method_3955(boolean renderHitboxes) {
        this.renderHitboxes = renderHitboxes;
    }

    /** Shadows are not drawn here, so the switch is not kept. */
    public void method_3948(boolean renderShadows) {
    }

    /** The renderer for the entity (host helper). */
    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T> rendererFor(T entity) {
        // One player renderer serves every player here, while the game picks between the wide and
        // the slim model by the player's skin.
        if (entity instanceof class_1657) {
            return (class_897<? super T>) (class_897<?>) playerRenderer;
        }
        class_897<?> renderer = renderers.get(entity.method_5864());
        if (renderer == null) {
            String namespace = class_7923.field_41177.method_10221(entity.method_5864()).method_12836();
            if (!namespace.equals("minecraft") && !namespace.equals("cobblemon")) {
                throw new IllegalStateException("No entity renderer for " + entity.method_5864());
            }
            renderer = plain;
        }
        return (class_897<? super T>) renderer;
    }

    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float partialTick,
            class_4587 pose, class_4597 buffers, int light) {
        // Moves by x, y and z only, while the game also adds the renderer's offset, draws fire,
        // the shadow and, when switched on, the hitbox, and turns a failure into a crash report.
        class_897<? super E> renderer = rendererFor(entity);
        pose.method_22903();
        pose.method_22904(x, y, z);
        renderer.method_3936(entity, yaw, partialTick, pose, buffers, light);
        pose.method_22909();
    }
}
