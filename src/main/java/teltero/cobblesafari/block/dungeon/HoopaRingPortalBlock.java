/*
 * Defines an entity-backed block for the Hoopa ring portal whose only state property is a
 * horizontal facing, set at placement to the opposite of the placer's horizontal facing. Its
 * outline and collision shapes are the same thin, two-block-tall slab, and the facing picks which
 * axis that slab lies along. Each placed block creates a HoopaRingPortalBlockEntity, and its
 * serverTick is wired up only in server levels.
 */
package teltero.cobblesafari.block.dungeon;

import com.mojang.serialization.MapCodec;

import teltero.cobblesafari.init.ModBlockEntities;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

/**
 * Bloc de portail Hoopa Ring : invisible, orienté horizontalement, avec une
 * entité de bloc qui n'est mise à jour que côté serveur.
 */
public class HoopaRingPortalBlock extends class_2237 {
    public static final MapCodec<HoopaRingPortalBlock> CODEC = method_54094(HoopaRingPortalBlock::new);
    public static final class_2753 FACING = class_2383.field_11177;

    /**
     * Box in sixteenths of a block: 32 wide along X from -8 to 24, so it overhangs half a block on
     * each side, 32 high (two blocks) and 4 thick from 6 to 10 on Z.
     */
    private static final class_265 SHAPE_NS = method_9541(-8, 0, 6, 24, 32, 10);
    /**
     * The same slab turned a quarter: thin along X and 32 wide along Z.
     */
    private static final class_265 SHAPE_EW = method_9541(6, 0, -8, 10, 32, 24);

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    public HoopaRingPortalBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default state faces north, which matches SHAPE_NS until placement sets another
        // facing.
        method_9590(this.field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Taking the opposite of the player's horizontal facing turns the ring's front toward the
        // placer.
        return this.method_9564().method_11657(FACING, context.method_8042().method_10153());
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        class_2350 dir = state.method_11654(FACING);
        // East and west facings lay the ring's plane along Z, while north and south fall through
        // to SHAPE_NS.
        if (dir == class_2350.field_11034 || dir == class_2350.field_11039) {
            return SHAPE_EW;
        }
        return SHAPE_NS;
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Collision reuses the outline, so entities are blocked by the whole slab, overhang
        // included.
        return method_9530(state, level, pos, context);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new HoopaRingPortalBlockEntity(pos, state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // Returning null on the client gives the block no ticker there.
        if (level.method_8608()) {
            return null;
        }
        // The helper yields this ticker only when the requested type is HOOPA_RING_PORTAL and null
        // otherwise.
        return method_31618(type, ModBlockEntities.HOOPA_RING_PORTAL, (lvl, pos, st, be) -> HoopaRingPortalBlockEntity.serverTick(lvl, pos, st, be));
    }
}
