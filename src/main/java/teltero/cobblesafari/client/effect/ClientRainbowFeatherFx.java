/*
 * Plays the client-side rainbow feather revive effect on the entity with the given id. It attaches
 * a particle emitter to the entity and plays the revive sound at its position in the entity's own
 * sound category. For the local player only, it also shows the item activation animation with a
 * rainbow feather.
 */
package teltero.cobblesafari.client.effect;

import teltero.cobblesafari.init.ModItems;
import teltero.cobblesafari.init.ModSounds;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_638;

public final class ClientRainbowFeatherFx {
    private static final int EMITTER_LIFETIME = 30;

    private ClientRainbowFeatherFx() {
    }

    public static void accept(int entityId) {
        net.minecraft.class_310 minecraft = net.minecraft.class_310.method_1551();
        class_638 level = minecraft.field_1687;
        // With no world loaded there is no effect.
        if (level == null) {
            return;
        }
        class_1297 entity = level.method_8469(entityId);
        // An id that this client's world does not know ends the call without any effect.
        if (entity == null) {
            return;
        }
        minecraft.field_1713.method_3051(entity, class_2398.field_11220, EMITTER_LIFETIME);
        level.method_8486(
                entity.method_23317(),
                entity.method_23318(),
                entity.method_23321(),
                ModSounds.RAINBOW_FEATHER_REVIVE,
                entity.method_5634(),
                1.0F,
                1.0F,
                false
        );
        if (entity == minecraft.field_1724) {
            minecraft.field_1773.method_3189(new class_1799(ModItems.RAINBOW_FEATHER));
        }
    }
}
