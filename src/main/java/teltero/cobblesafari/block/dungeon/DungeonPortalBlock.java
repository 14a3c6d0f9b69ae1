package teltero.cobblesafari.block.dungeon;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_4970;

/**
 * A dungeon portal opened by {@link teltero.cobblesafari.dungeon.PortalSpawnManager}, facing the way
 * it was opened; its block entity holds where it leads and how long it stays.
 */
public class DungeonPortalBlock extends class_2237 {

    public static final MapCodec<DungeonPortalBlock> CODEC = method_54094(DungeonPortalBlock::new);
    public static final class_2753 FACING = class_2383.field_11177;

    public DungeonPortalBlock(class_4970.class_2251 properties) {
        super(properties);
        method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new DungeonPortalBlockEntity(pos, state);
    }
}
