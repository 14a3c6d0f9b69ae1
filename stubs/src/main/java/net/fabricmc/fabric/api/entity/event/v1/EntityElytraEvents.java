// Stand-in for Fabric API's EntityElytraEvents: CUSTOM lets a mod make an entity glide without an
// elytra; it is asked when gliding starts (tickElytra false) and each gliding tick (true).
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1309;

public final class EntityElytraEvents {
    private EntityElytraEvents() {
    }

    public static final Event<Custom> CUSTOM = EventFactory.createArrayBacked(Custom.class, callbacks -> (entity, tickElytra) -> {
        for (Custom c : callbacks) {
            if (c.useCustomElytra(entity, tickElytra)) {
                return true;
            }
        }
        return false;
    });

    @FunctionalInterface
    public interface Custom {
        boolean useCustomElytra(class_1309 entity, boolean tickElytra);
    }
}
