/*
 * An expanding or contracting ring attack. Each server tick moves the synced radius by SPEED
 * toward MAX_RADIUS or toward zero. It then tests every alive participant of the session against
 * the ring's front and damages each one at most once per wave through CsBossDamage. Radius and
 * color are synced for the client. Damage, direction, jumpability and the set of hit players exist
 * only on the instance built by spawn.
 */
package teltero.cobblesafari.entity.csboss.attacks;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import teltero.cobblesafari.csboss.BossBattleSession;
import teltero.cobblesafari.csboss.CsBossDamage;
import teltero.cobblesafari.init.ModEntities;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * A ring running along the floor, outward from its center (or inward when reversed). Its front
 * hurts each participant it crosses once; a jumpable wave misses players in the air above it.
 */
public class AttackShockwaveEntity extends AbstractAttackEntity {

    private static final float MAX_RADIUS = 20.0F;
    private static final float SPEED = 0.5F;
    private static final double FRONT_WIDTH = 0.75;
    private static final double JUMP_CLEARANCE = 0.5;
    /**
     * 20 / 0.5 = 40 ticks, exactly the time the ring needs to sweep from 0 to MAX_RADIUS or back.
     */
    private static final int LIFESPAN = (int) (MAX_RADIUS / SPEED);

    private static final class_2940<Float> DATA_RADIUS =
            class_2945.method_12791(AttackShockwaveEntity.class, class_2943.field_13320);
    private static final class_2940<Integer> DATA_COLOR =
            class_2945.method_12791(AttackShockwaveEntity.class, class_2943.field_13327);

    /**
     * UUIDs of players already damaged, so a player standing on the front for several ticks is
     * hurt only once.
     */
    private final Set<UUID> hit = new HashSet<>();
    private float damage;
    private boolean reverse;
    private boolean jumpable;

    public AttackShockwaveEntity(class_1299<? extends AttackShockwaveEntity> type, class_1937 level) {
        super(type, level);
    }

    public static AttackShockwaveEntity spawn(class_3218 level, double x, double y, double z, int sessionId, int colorRgb,
            float damage, boolean reverse, boolean jumpable) {
        AttackShockwaveEntity wave = new AttackShockwaveEntity(ModEntities.ATTACK_SHOCKWAVE, level);
        wave.setSessionId(sessionId);
        wave.damage = damage;
        wave.reverse = reverse;
        wave.jumpable = jumpable;
        wave.field_6011.method_12778(DATA_COLOR, colorRgb);
        // A reversed wave starts at the rim and closes in; a normal one starts at the center.
        wave.field_6011.method_12778(DATA_RADIUS, reverse ? MAX_RADIUS : 0.0F);
        wave.method_5808(x, y, z, 0.0F, 0.0F);
        level.method_8649(wave);
        return wave;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DATA_RADIUS, 0.0F);
        // Default entries; spawn overwrites both the radius and the color before adding the wave
        // to the level.
        builder.method_56912(DATA_COLOR, 0xFFFFFF);
    }

    public float getRadius() {
        return this.field_6011.method_12789(DATA_RADIUS);
    }

    public int getColorRgb() {
        return this.field_6011.method_12789(DATA_COLOR);
    }

    @Override
    protected int maxLifespan() {
        return LIFESPAN;
    }

    @Override
    protected void serverTick(class_3218 level) {
        // Clamped at zero, so a reversed ring that reaches the center stays there instead of going
        // negative.
        float radius = Math.max(0.0F, getRadius() + (reverse ? -SPEED : SPEED));
        this.field_6011.method_12778(DATA_RADIUS, radius);
        BossBattleSession session = session();
        // With no session the radius still advances, and the ring keeps moving until the lifespan
        // ends it.
        if (session == null) {
            return;
        }
        for (class_3222 player : session.aliveParticipants(level)) {
            double dx = player.method_23317() - method_23317();
            double dz = player.method_23321() - method_23321();
            double dy = player.method_23318() - method_23318();
            // A player is skipped when already hit, when their horizontal distance from the center
            // differs from the radius by more than FRONT_WIDTH, or when they stand more than 1
            // below the center or above the height limit. At radius 5, a player 5.5 out is within
            // 0.75 and is hit, while one 6 out is not. A jumpable wave lowers the upper limit from
            // 2.0 to JUMP_CLEARANCE, so a player 0.6 above has cleared it.
            if (hit.contains(player.method_5667()) || Math.abs(Math.sqrt(dx * dx + dz * dz) - radius) > FRONT_WIDTH
                    || dy < -1.0 || dy > (jumpable ? JUMP_CLEARANCE : 2.0)) {
                continue;
            }
            // The UUID is recorded before damage is dealt, so the player is already marked when
            // CsBossDamage.hurt runs.
            hit.add(player.method_5667());
            CsBossDamage.hurt(player, session, damage);
        }
    }
}
