/*
 * Updraft floor tile with 40-tick warn and active phases, about 80 ticks from placement to
 * restore. During the warning its client display shows dust from the block beneath. While active
 * it shows a column of rising particles and an occasional wind burst sound. It uses its own block
 * entity type.
 */
package teltero.cobblesafari.block.csboss;

import teltero.cobblesafari.block.base.ApparentState;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * CSBOSS — kafelek <b>wznoszącego prądu</b>. W fazie ostrzeżenia unosi pył
 * bloku leżącego pod nim; w fazie aktywnej wyrzuca w górę podmuch wiatru.
 */
public class CsBossUpdraftTileBlock extends CsBossTileBlock {
    public static final int WARN_TICKS = 40;
    public static final int ACTIVE_TICKS = 40;
    /**
     * The sound event is built from its identifier string.
     */
    private static final class_3414 WIND_BURST = class_3414.method_47908(
            class_2960.method_60654("minecraft:entity.wind_charge.wind_burst"));

    public CsBossUpdraftTileBlock(class_4970.class_2251 properties) {
        super(properties, WARN_TICKS, ACTIVE_TICKS);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        // Renders no model, so the tile is seen only through its particles.
        return class_2464.field_11455;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new CsBossUpdraftTileBlockEntity(pos, state);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // Effects appear within the middle 60 percent of the face (0.2 to 0.8 across) and 0.1
        // above the base.
        double x = pos.method_10263() + 0.2 + random.method_43058() * 0.6;
        double y = pos.method_10264() + 0.1;
        double z = pos.method_10260() + 0.2 + random.method_43058() * 0.6;
        if (!state.method_11654(ACTIVE)) {
            // Faza ostrzeżenia: pył bloku spod kafelka unosi się w górę.
            class_2680 below = ApparentState.at(level, pos.method_10074());
            // No dust appears over air. Otherwise, half of the display ticks raise a dust particle
            // of that block at an upward speed of 0.25 to 0.40.
            if (!below.method_26215() && random.method_43048(2) == 0) {
                level.method_8406(new class_2388(class_2398.field_11217, below),
                        x, y, z, 0.0, 0.25 + random.method_43058() * 0.15, 0.0);
            }
            return;
        }
        // Every active display tick emits a particle rising at 0.6 to 0.9. There is also a 1 in 3
        // chance of a still particle 0.5 to 1.5 higher, and a 1 in 30 chance of the burst sound.
        level.method_8406(class_2398.field_11204, x, y, z, 0.0, 0.6 + random.method_43058() * 0.3, 0.0);
        if (random.method_43048(3) == 0) {
            level.method_8406(class_2398.field_50252, x, y + 0.5 + random.method_43058(), z, 0.0, 0.0, 0.0);
        }
        if (random.method_43048(30) == 0) {
            level.method_8486(x, y, z, WIND_BURST, class_3419.field_15251, 0.35F, 1.2F, false);
        }
    }
}
