/*
 * Places the portal spawner block through a block item that reports a fixed translation key. It
 * adds one formatted, translated tooltip line after the default tooltip lines.
 */
package teltero.cobblesafari.block.dungeon;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2248;
import net.minecraft.class_2561;

public class PortalSpawnerBlockItem extends class_1747 {

    public PortalSpawnerBlockItem(class_2248 block, class_1792.class_1793 properties) {
        super(block, properties);
    }

    @Override
    public String method_7876() {
        return "item.cobblesafari.portal_spawner";
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltipComponents, class_1836 tooltipFlag) {
        super.method_7851(stack, context, tooltipComponents, tooltipFlag);
        tooltipComponents.add(class_2561.method_43471("tooltip.cobblesafari.portal_spawner")
                .method_27692(class_124.field_1080));
    }
}
