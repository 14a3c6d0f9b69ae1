// Stand-in for Minecraft's DispenserBlock (class_2315): only what this mod calls (the projectile
// registration), and the firing it feeds: a rising redstone edge schedules a tick that dispenses one
// item of a random filled slot through the item's registered behaviour (a projectile item is fired
// from the mouth; anything else is dropped there).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2315 extends class_2237 {
    public static final class_2753 field_10918 = class_2741.FACING;
    public static final class_2746 field_10920 = class_2746.method_11825("triggered");
    private static final Map<class_1792, class_9463> PROJECTILES = new HashMap<>();

    public class_2315(class_4970.class_2251 properties) {
        super(properties);
        method_9590(method_9595().method_11664().method_11657(field_10918, class_2350.field_11043).method_11657(field_10920, false));
    }

    /** The item, a projectile item, is fired as the entity its createEntity builds. */
    public static void method_58681(class_1935 projectile) {
        PROJECTILES.put(projectile.method_8389(), (class_9463) projectile.method_8389());
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_10918, field_10920);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_2601(pos, state);
    }

    @Override
    protected void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 neighborBlock, class_2338 neighborPos, boolean movedByPiston) {
        boolean powered = level.method_49804(pos) > 0 || level.method_49804(pos.method_10084()) > 0;
        boolean triggered = state.method_11654(field_10920);
        if (powered && !triggered) {
            level.method_39279(pos, this, 4);
            level.method_8652(pos, state.method_11657(field_10920, true), 2);
        } else if (!powered && triggered) {
            level.method_8652(pos, state.method_11657(field_10920, false), 2);
        }
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        class_2601 dispenser = (class_2601) level.method_8321(pos);
        int slot = dispenser.method_11076(random);
        // An empty dispenser just returns here, while Minecraft plays its fail sound.
        if (slot < 0) {
            return;
        }
        class_1799 stack = dispenser.method_5438(slot);
        class_2350 facing = state.method_11654(field_10918);
        class_243 mouth = class_243.method_24953(pos).method_1031(0.7 * facing.method_10148(), 0.7 * facing.method_10164(), 0.7 * facing.method_10165());
        class_9463 projectile = PROJECTILES.get(stack.method_7909());
        if (projectile != null) {
            class_1676 entity = projectile.method_58648(level, mouth, stack, facing);
            entity.method_7485(facing.method_10148(), facing.method_10164(), facing.method_10165(), 1.1F, 6.0F);
            level.method_8649(entity);
        } else {
            // The drop here gets no velocity and always sits 0.15625 below the mouth, while
            // Minecraft throws it with random spread and lowers it only 0.125 when facing up or
            // down.
            level.method_8649(new class_1542(level, mouth.field_1352, mouth.field_1351 - 0.15625, mouth.field_1350, stack.method_46651(1)));
        }
        stack.method_7934(1);
        dispenser.method_5447(slot, stack);
    }
}
