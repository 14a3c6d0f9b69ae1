/*
 * Checks player entities against a time value from their world and calls GluttonArmorLogic on two
 * schedules: a one-point drain whose interval grows with the amplifier, and bonuses every 20
 * ticks. It returns early on worlds reporting method_8608 and for non-players.
 */
package teltero.cobblesafari.effect;

import teltero.cobblesafari.item.ultraloot.GluttonArmorLogic;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_4081;

public class GluttonousMobEffect extends class_1291 {

    private static final long DRAIN_TICKS_PER_LEVEL = 100;
    private static final long BONUS_INTERVAL = 20;

    public GluttonousMobEffect() {
        super(class_4081.field_18271, 0xB0562A);
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean method_5572(class_1309 entity, int amplifier) {
        if (entity.method_37908().method_8608()) {
            return true;
        }
        if (!(entity instanceof class_1657 player)) {
            return true;
        }
        // Both schedules test multiples of this shared value rather than keeping their own
        // counters. With amplifier 0 a point drains every 100 ticks; with amplifier 2 it drains
        // every 300.
        long time = entity.method_37908().method_8510();
        // Higher amplifiers drain less often
        if (time % (DRAIN_TICKS_PER_LEVEL * (amplifier + 1)) == 0) {
            GluttonArmorLogic.drainOnePoint(player);
        }
        // Bonuses keep a fixed 20-tick cycle whatever the amplifier. At a multiple of 100, both
        // calls run, and the drain runs first.
        if (time % BONUS_INTERVAL == 0) {
            GluttonArmorLogic.applyBonuses(player);
        }
        return true;
    }
}
