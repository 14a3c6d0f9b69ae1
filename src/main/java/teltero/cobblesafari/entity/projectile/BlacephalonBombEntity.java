/*
 * A thrown item that bursts as a firework on impact and hurts nearby living entities. When its
 * item stack is set, a random firework explosion is attached if the stack has none. On collision
 * the server broadcasts a status byte, damages living entities in range that a block raycast can
 * reach, then removes the entity. Clients answer that status byte by drawing particles from the
 * explosion stored on the entity's stack, so the stack must be set before impact for the burst to
 * show.
 */
package teltero.cobblesafari.entity.projectile;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.List;

import teltero.cobblesafari.init.ModEntities;
import teltero.cobblesafari.init.ModItems;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3857;
import net.minecraft.class_3959;
import net.minecraft.class_5819;
import net.minecraft.class_7924;
import net.minecraft.class_8111;
import net.minecraft.class_9283;
import net.minecraft.class_9334;

public class BlacephalonBombEntity extends class_3857 {

    /**
     * Status id shared by the broadcast in method_7488 and the check in method_5711; both sides
     * must use the same value.
     */
    private static final byte EVENT_FIREWORK = 17;
    private static final float BASE_DAMAGE = 7.0f;
    private static final double RADIUS = 5.0;

    public BlacephalonBombEntity(class_1299<? extends BlacephalonBombEntity> type, class_1937 level) {
        super(type, level);
    }

    public BlacephalonBombEntity(class_1937 level, class_1309 thrower) {
        super(ModEntities.BLACEPHALON_BOMB, thrower, level);
    }

    public BlacephalonBombEntity(class_1937 level, double x, double y, double z) {
        super(ModEntities.BLACEPHALON_BOMB, x, y, z, level);
    }

    @Override
    protected class_1792 method_16942() {
        return ModItems.BLACEPHALON_BOMB;
    }

    @Override
    public void method_16940(class_1799 stack) {
        // Keeps a single item and leaves the caller's stack unchanged. An explosion is added only
        // when missing, so a preset explosion on the stack is kept as it is.
        class_1799 copy = stack.method_46651(1);
        if (!copy.method_57826(class_9334.field_49615)) {
            copy.method_57379(class_9334.field_49615, randomExplosion(this.field_5974));
        }
        super.method_16940(copy);
    }

    @Override
    protected void method_7488(class_239 result) {
        super.method_7488(result);
        // Particles belong to the client, so the client stops after the super call; damage and
        // removal run on the server only.
        if (method_37908().method_8608()) {
            return;
        }
        // The status goes out before method_31472 so clients still have the entity when the burst
        // plays.
        this.method_37908().method_8421(this, EVENT_FIREWORK);
        dealExplosionDamage();
        this.method_31472();
    }

    @Override
    public void method_5711(byte id) {
        if (id == EVENT_FIREWORK) {
            // Reads the explosion that method_16940 put on the stack; with none present, nothing
            // is drawn.
            class_9283 explosion = this.method_7495().method_57824(class_9334.field_49615);
            if (explosion != null) {
                this.method_37908().method_8547(this.method_23317(), this.method_23318(), this.method_23321(), 0.0, 0.0, 0.0, List.of(explosion));
            }
            return;
        }
        super.method_5711(id);
    }

    private void dealExplosionDamage() {
        class_243 center = this.method_19538();
        class_1282 source = new class_1282(
                this.method_37908().method_30349().method_30530(class_7924.field_42534).method_40290(class_8111.field_42324),
                this,
                this.method_24921()
        );
        // The box grown by RADIUS only gathers candidates; the squared-distance test below trims
        // them to a true sphere of radius 5.
        for (class_1309 target : this.method_37908().method_18467(class_1309.class, this.method_5829().method_1014(RADIUS))) {
            if (this.method_5858(target) > RADIUS * RADIUS || !hasLineOfSight(center, target)) {
                continue;
            }
            // Damage falls off by the square root of the remaining distance fraction: 0 blocks
            // gives 7, 1.25 gives about 6.06, 3.75 gives 3.5, and 5 gives 0.
            float damage = BASE_DAMAGE * (float) Math.sqrt((RADIUS - this.method_5739(target)) / RADIUS);
            target.method_5643(source, damage);
        }
    }

    private boolean hasLineOfSight(class_243 from, class_1309 target) {
        // Casts two block rays from the bomb, first to the target's feet (i = 0) and then to half
        // its height (i = 1); the target counts as visible if either ray misses every block.
        for (int i = 0; i < 2; i++) {
            class_243 to = new class_243(target.method_23317(), target.method_23323(0.5 * i), target.method_23321());
            if (this.method_37908().method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this)).method_17783() == class_239.class_240.field_1333) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks any shape, 1 to 3 primary colours, 0 to 2 fade colours and two random flags, because
     * method_43048(n) returns 0 to n-1.
     */
    private static class_9283 randomExplosion(class_5819 random) {
        class_9283.class_1782[] shapes = class_9283.class_1782.values();
        return new class_9283(
                shapes[random.method_43048(shapes.length)],
                randomColors(random, 1 + random.method_43048(3)),
                randomColors(random, random.method_43048(3)),
                random.method_43056(),
                random.method_43056()
        );
    }

    /**
     * Each entry is the firework colour value of a dye picked at random, so the same colour can
     * appear more than once.
     */
    private static IntList randomColors(class_5819 random, int count) {
        class_1767[] dyes = class_1767.values();
        IntArrayList list = new IntArrayList(count);
        for (int i = 0; i < count; i++) {
            list.add(dyes[random.method_43048(dyes.length)].method_7790());
        }
        return list;
    }
}
