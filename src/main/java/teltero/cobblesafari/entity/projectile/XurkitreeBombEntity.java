/*
 * A thrown bomb that, when it collides on the server, either calls down a lightning bolt or
 * fizzles and hands its item back. The impact point depends on what was hit, and the block column
 * at that point decides the outcome. Open sky spawns a real bolt, credited to a throwing server
 * player, and plays a loud thunder sound. A covered spot plays a quieter crackle and drops the
 * bomb item unless the thrower is in creative mode. In both cases the projectile is discarded
 * afterwards.
 */
package teltero.cobblesafari.entity.projectile;

import teltero.cobblesafari.init.ModEntities;
import teltero.cobblesafari.init.ModItems;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3857;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

public class XurkitreeBombEntity extends class_3857 {
    private static final float THUNDER_VOLUME = 5.0f;

    private static final float CRACKLE_VOLUME = 0.6f;

    public XurkitreeBombEntity(class_1299<? extends XurkitreeBombEntity> type, class_1937 level) {
        super(type, level);
    }

    public XurkitreeBombEntity(class_1937 level, class_1309 thrower) {
        super(ModEntities.XURKITREE_BOMB, thrower, level);
    }

    /**
     * Constructor with no owner: the bolt it calls gets no credited player, and a dud always drops
     * its item.
     */
    public XurkitreeBombEntity(class_1937 level, double x, double y, double z) {
        super(ModEntities.XURKITREE_BOMB, x, y, z, level);
    }

    @Override
    protected class_1792 method_16942() {
        return ModItems.XURKITREE_BOMB;
    }

    @Override
    protected void method_7488(class_239 result) {
        super.method_7488(result);
        // The alive check keeps a projectile that is already discarded from striking or dropping a
        // second time.
        if (this.method_37908() instanceof class_3218 serverLevel && this.method_5805()) {
            class_243 impact = impactPoint(result);
            class_2338 column = class_2338.method_49638(impact);
            if (hasClearSky(column)) {
                strike(serverLevel, column);
                playLandingSound(serverLevel, impact, class_3417.field_14896.comp_349(), THUNDER_VOLUME, 1.0f);
            } else {
                playLandingSound(serverLevel, impact, class_3417.field_14956,
                        CRACKLE_VOLUME, 1.4f + serverLevel.method_8409().method_43057() * 0.2f);
                // The item is dropped back only for non-creative throwers or when there is no
                // owner.
                if (!thrownFromCreative()) {
                    this.method_5775(new class_1799(ModItems.XURKITREE_BOMB));
                }
            }
            this.method_31472();
        }
    }

    private static class_243 impactPoint(class_239 result) {
        // An entity hit uses the entity's own position instead of the exact hit point, so the
        // strike lands in the column at its feet.
        if (result instanceof class_3966 entityHit) {
            return entityHit.method_17782().method_19538();
        }
        if (result instanceof class_3965 blockHit) {
            // A block hit targets the centre of the neighbouring block on the struck face, so a
            // hit on the top of a floor lands in the air cell above it, not inside the block.
            return class_243.method_24953(blockHit.method_17777().method_10093(blockHit.method_17780()));
        }
        return result.method_17784();
    }

    private boolean hasClearSky(class_2338 pos) {
        // Clear sky means the position is at or above the heightmap top for its column, or the
        // level reports the sky as visible there.
        return pos.method_10264() >= this.method_37908().method_8624(class_2902.class_2903.field_13197,
                pos.method_10263(), pos.method_10260())
                || this.method_37908().method_8311(pos);
    }

    private static void playLandingSound(class_3218 level, class_243 at, class_3414 sound, float volume, float pitch) {
        level.method_43128(null, at.field_1352, at.field_1351, at.field_1350,
                sound, class_3419.field_15254, volume, pitch);
    }

    private void strike(class_3218 level, class_2338 column) {
        class_1538 bolt = class_1299.field_6112.method_5883(level);
        // Entity creation can return null; then no bolt spawns, but the caller still plays the
        // thunder sound.
        if (bolt == null) {
            return;
        }
        // The bolt is placed at the bottom centre of the column block.
        bolt.method_29495(class_243.method_24955(column));
        // Marked non-cosmetic, so it acts as a real strike rather than a visual one.
        bolt.method_29498(false);
        if (this.method_24921() instanceof class_3222 player) {
            // Only a server player is recorded on the bolt; any other owner leaves it uncredited.
            bolt.method_6961(player);
        }
        level.method_8649(bolt);
    }

    private boolean thrownFromCreative() {
        // Returns false when there is no owner or the owner is not a player.
        return this.method_24921() instanceof class_1657 player && player.method_31549().field_7477;
    }
}
