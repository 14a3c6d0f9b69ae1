package teltero.cobblesafari.block.misc;

import teltero.cobblesafari.init.ModBlockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

/**
 * The swing of a belltower bell. A ring event starts it from the rung face; the renderer reads
 * how long ago that was.
 */
public class BelltowerBellBlockEntity extends class_2586 {

    /** How long one ring swings, in ticks. */
    public static final int RING_TICKS = 50;

    private long ringTime = Long.MIN_VALUE;
    private class_2350 ringFace = class_2350.field_11043;

    public BelltowerBellBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.BELLTOWER_BELL, pos, state);
    }

    @Override
    public boolean method_11004(int type, int data) {
        if (type != BelltowerBellBlock.EVENT_RING || field_11863 == null) {
            return super.method_11004(type, data);
        }
        this.ringFace = class_2350.method_10143(data);
        this.ringTime = field_11863.method_8510();
        return true;
    }

    /** Ticks since the last ring, or -1 when the bell is still. */
    public int ringingTicks() {
        if (field_11863 == null || ringTime == Long.MIN_VALUE) {
            return -1;
        }
        long ticks = field_11863.method_8510() - ringTime;
        return ticks < RING_TICKS ? (int) ticks : -1;
    }

    /** The face the bell was last rung on; it swings away from it. */
    public class_2350 ringFace() {
        return ringFace;
    }
}
