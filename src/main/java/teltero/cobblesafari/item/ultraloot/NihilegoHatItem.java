/*
 * Helmet that applies status effects to its wearer from the server-side inventory tick. Every 20
 * ticks of player age, if the player passes the method_5721 check and has food above 0, it grants
 * a 60-tick effect. Outside peaceful it adds a 60-tick effect at amplifier 2; on peaceful it adds
 * periodic nausea instead.
 */
package teltero.cobblesafari.item.ultraloot;

import java.util.List;

import net.minecraft.class_1267;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_6880;

public class NihilegoHatItem extends class_1738 {
    private static final int CHECK_INTERVAL = 20;
    private static final int EFFECT_TICKS = 60;
    private static final int HUNGER_AMPLIFIER = 2;
    private static final int NAUSEA_PERIOD = 400;
    private static final int NAUSEA_TICKS = 80;

    public NihilegoHatItem(class_6880<class_1741> material, class_1792.class_1793 properties) {
        super(material, class_1738.class_8051.field_41934, properties);
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 level, class_1297 entity, int slotId, boolean isSelected) {
        if (level.method_8608() || !(entity instanceof class_1657 player)) {
            return;
        }
        // The identity check skips copies of this item carried anywhere but the head slot. The age
        // modulo limits the work to one tick in 20, and the 60-tick effects outlast that gap.
        if (player.method_6118(class_1304.field_6169) != stack || player.field_6012 % CHECK_INTERVAL != 0) {
            return;
        }
        if (!player.method_5721() || player.method_7344().method_7586() <= 0) {
            return;
        }
        player.method_6092(new class_1293(class_1294.field_5927, EFFECT_TICKS, 0, true, true));
        if (level.method_8407() != class_1267.field_5801) {
            player.method_6092(new class_1293(class_1294.field_5903, EFFECT_TICKS, HUNGER_AMPLIFIER, true, true));
        } else if (player.field_6012 % NAUSEA_PERIOD < CHECK_INTERVAL) {
            player.method_6092(new class_1293(class_1294.field_5916, NAUSEA_TICKS, 0, true, true));
        }
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        UltraLootTooltip.append(tooltip, "nihilego_hat");
    }
}
