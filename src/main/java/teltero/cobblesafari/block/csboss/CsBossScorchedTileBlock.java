/*
 * A floor tile whose warn and active phases last 30 ticks each, so a placed tile restores the
 * block it replaced about 60 ticks later. The timing comes from CsBossTileBlock, and this class
 * only adds client display effects chosen by the ACTIVE property.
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

/**
 * CSBOSS — kafelek <b>poparzonej ziemi</b>. Najpierw faza ostrzeżenia,
 * potem faza aktywna; każda z nich ma własne efekty cząsteczkowe.
 */
public class CsBossScorchedTileBlock extends CsBossTileBlock {
    public static final int WARN_TICKS = 30;
    public static final int ACTIVE_TICKS = 30;

    public CsBossScorchedTileBlock(class_4970.class_2251 properties) {
        super(properties, WARN_TICKS, ACTIVE_TICKS);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // Effects appear at a random point across the whole top face, 0.15 above the block's base,
        // just over the 2-pixel shape.
        double x = pos.method_10263() + random.method_43058();
        double y = pos.method_10264() + 0.15;
        double z = pos.method_10260() + random.method_43058();
        if (!state.method_11654(ACTIVE)) {
            // Efekt fazy ostrzeżenia, zanim kafelek się aktywuje.
            if (random.method_43048(4) == 0) {
                level.method_8406(class_2398.field_11237, x, y, z, 0.0, 0.03, 0.0);
            }
            if (random.method_43048(40) == 0) {
                // About 1 in 40 warn-phase display ticks play a quiet sound at volume 0.25, with
                // pitch between 2.6 and 3.4.
                level.method_8486(x, y, z, class_3417.field_19198, class_3419.field_15251,
                        0.25F, 2.6F + random.method_43057() * 0.8F, false);
            }
            return;
        }
        // Active phase: about 1 in 3 display ticks emit a slowly rising particle, and 1 in 14 emit
        // a still one.
        if (random.method_43048(3) == 0) {
            level.method_8406(class_2398.field_11240, x, y, z, 0.0, 0.04, 0.0);
        }
        if (random.method_43048(14) == 0) {
            level.method_8406(class_2398.field_11239, x, y, z, 0.0, 0.0, 0.0);
        }
    }
}
