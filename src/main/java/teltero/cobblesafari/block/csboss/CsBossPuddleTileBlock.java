/*
 * Puddle variant of the boss tile that hands fixed warning and active durations to the parent tile
 * and draws random display effects. Which effects appear depends on the ACTIVE property:
 * occasional light particles while idle, a dense upward spray while active.
 */
package teltero.cobblesafari.block.csboss;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/** Puddle tile: light particles while idle, a rising spray while active. */
public class CsBossPuddleTileBlock extends CsBossTileBlock {

    /**
     * Passed to the parent constructor as the warning and active durations, in that order.
     */
    public static final int WARN_TICKS = 30;
    public static final int ACTIVE_TICKS = 20;

    public CsBossPuddleTileBlock(class_4970.class_2251 properties) {
        super(properties, WARN_TICKS, ACTIVE_TICKS);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // X and z land between 0.15 and 0.85 into the block, so a random value of 0.5 gives the
        // centre.
        double x = pos.method_10263() + 0.15 + random.method_43058() * 0.7;
        double y = pos.method_10264() + 0.12;
        double z = pos.method_10260() + 0.15 + random.method_43058() * 0.7;
        if (!state.method_11654(ACTIVE)) {
            // While idle, each call has a one-in-three chance of the first particle and a
            // one-in-eight chance of the second.
            if (random.method_43048(3) == 0) {
                level.method_8406(class_2398.field_11202, x, y, z, 0.0, 0.05, 0.0);
            }
            if (random.method_43048(8) == 0) {
                level.method_8406(class_2398.field_11241, x, y, z, 0.0, 0.02, 0.0);
            }
        } else {
            // Three particles per call start up to 1.5 above the base and rise at 0.6 to 1.0,
            // drifting sideways within ±0.1.
            for (int i = 0; i < 3; i++) {
                level.method_8406(class_2398.field_11202,
                        x, y + random.method_43058() * 1.5, z,
                        (random.method_43058() - 0.5) * 0.2,
                        0.6 + random.method_43058() * 0.4,
                        (random.method_43058() - 0.5) * 0.2);
            }
            level.method_8406(class_2398.field_11204,
                    x, y + 0.3, z, 0.0, 0.25 + random.method_43058() * 0.2, 0.0);
            // One call in 25 plays a sound at volume 0.4 with pitch between 0.9 and 1.2.
            if (random.method_43048(25) == 0) {
                level.method_8486(x, y, z, class_3417.field_14737, class_3419.field_15251,
                        0.4f, 0.9f + random.method_43057() * 0.3f, false);
            }
        }
    }
}
