/*
 * Armor piece counted by ReconArmorLogic.isFullSet. Its tooltip chooses the second line according
 * to the client-side elytra flag.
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

public class ReconArmorItem extends class_1738 {
    public ReconArmorItem(class_6880<class_1741> material, class_1738.class_8051 type, class_1792.class_1793 properties) {
        super(material, type, properties);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        // The three-argument append uses line2Key exactly as given, so these keys carry the full
        // prefix. The elytra wording appears only while the client flag is true.
        UltraLootTooltip.append(tooltip, "recon_armor",
                ReconArmorLogic.isClientElytraEnabled()
                        ? "tooltip.cobblesafari.recon_armor.line2_elytra"
                        : "tooltip.cobblesafari.recon_armor.line2");
    }
}
