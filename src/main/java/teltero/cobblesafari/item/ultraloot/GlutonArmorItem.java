/*
 * Armor piece whose only added behavior is a two-line "gluton_armor" tooltip.
 * GluttonArmorLogic.piecesWorn counts worn pieces by checking for this class, so these items are
 * what drive the eating effect and fullness bonuses.
 */
package teltero.cobblesafari.item.ultraloot;

import java.util.List;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_6880;

public class GlutonArmorItem extends class_1738 {
    public GlutonArmorItem(class_6880<class_1741> material, class_1738.class_8051 type, class_1792.class_1793 properties) {
        super(material, type, properties);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        UltraLootTooltip.append(tooltip, "gluton_armor");
    }
}
