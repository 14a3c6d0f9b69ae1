/*
 * Arrow-type ammo that spawns NeedleDartEntity. One factory serves a shooter with an optional
 * weapon stack, and the other serves a position and direction. Both hand the dart a single-count
 * copy of the ammo stack. The item also shows a two-line "poipole_arrow" tooltip.
 */
package teltero.cobblesafari.item.ultraloot;

import java.util.List;

import teltero.cobblesafari.entity.projectile.NeedleDartEntity;

import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1676;
import net.minecraft.class_1744;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_2374;
import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

public class NeedleDartItem extends class_1744 {
    public NeedleDartItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1665 method_7702(class_1937 level, class_1799 ammo, class_1309 shooter, @Nullable class_1799 weapon) {
        // The dart keeps a one-item copy, never the whole stack's count.
        return new NeedleDartEntity(level, shooter, ammo.method_46651(1), weapon);
    }

    @Override
    public class_1676 method_58648(class_1937 level, class_2374 pos, class_1799 stack, class_2350 direction) {
        NeedleDartEntity dart = new NeedleDartEntity(
                level, pos.method_10216(), pos.method_10214(), pos.method_10215(), stack.method_46651(1));
        // Only this position-based path sets the pickup rule explicitly, and the direction
        // argument goes unused.
        dart.field_7572 = class_1665.class_1666.field_7593;
        return dart;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        UltraLootTooltip.append(tooltip, "poipole_arrow");
    }
}
