/*
 * Fires a straight, non-bouncing blade that moves by a fixed velocity each server tick and damages
 * session participants it touches, at most once per player. spawn sets the server-only velocity
 * and damage, stores a heading in synced data so getHeading can read it, places the slash and adds
 * it to the level. serverTick moves the slash, gets the session and tests overlap with living
 * participants, while clientTick only emits trail particles.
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
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Técnica "air slash": hoja horizontal que viaja en el mapa y hace daño en contacto.
 * Recto, sin rebote.
 */
public class AttackAirSlashEntity extends AbstractAttackEntity {

    private static final int LIFESPAN = 60;

    /**
     * Half the side of the square hit box centred on the slash, so the footprint is 1.6 across;
     * HEIGHT makes the box 0.5 tall, rising from the slash's own height.
     */
    private static final double HALF_WIDTH = 0.8;
    private static final double HEIGHT = 0.5;

    private static final class_2940<Float> DATA_HEADING =
            class_2945.method_12791(AttackAirSlashEntity.class, class_2943.field_13320);

    private class_243 velocity = class_243.field_1353;
    private float damage;
    /**
     * Ids of players this slash has already damaged, so a player it overlaps on several ticks is
     * hurt only on the first.
     */
    private final Set<UUID> alreadyHit = new HashSet<>();

    public AttackAirSlashEntity(class_1299<? extends AttackAirSlashEntity> type, class_1937 level) {
        super(type, level);
    }

    public static AttackAirSlashEntity spawn(class_3218 level, class_243 pos, int sessionId, class_243 velocity, float damage) {
        AttackAirSlashEntity slash = new AttackAirSlashEntity(ModEntities.ATTACK_AIR_SLASH, level);
        slash.setSessionId(sessionId);
        slash.velocity = velocity;
        slash.damage = damage;
        // The heading in degrees is atan2 of field_1350 over field_1352; for example, field_1352 =
        // 0 and field_1350 = 1 give atan2(1, 0) = 90 degrees.
        slash.field_6011.method_12778(DATA_HEADING, (float) Math.toDegrees(Math.atan2(velocity.field_1350, velocity.field_1352)));
        slash.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, 0.0F, 0.0F);
        level.method_8649(slash);
        return slash;
    }

    public float getHeading() {
        return this.field_6011.method_12789(DATA_HEADING);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DATA_HEADING, 0f);
    }

    @Override
    protected int maxLifespan() {
        return LIFESPAN;
    }

    @Override
    protected void serverTick(class_3218 level) {
        // Movement comes before the session check, so the slash keeps travelling on ticks when
        // session() returns null, but it hits no one on those ticks.
        method_5814(method_23317() + velocity.field_1352, method_23318() + velocity.field_1351, method_23321() + velocity.field_1350);

        BossBattleSession session = session();
        if (session == null) {
            return; // espera sesión válida
        }

        // With the slash at (10, 64, 20), the box spans (9.2, 64, 19.2) to (10.8, 64.5, 20.8).
        class_238 box = new class_238(method_23317() - HALF_WIDTH, method_23318(), method_23321() - HALF_WIDTH,
                method_23317() + HALF_WIDTH, method_23318() + HEIGHT, method_23321() + HALF_WIDTH);
        for (class_3222 player : session.aliveParticipants(level)) {
            if (alreadyHit.contains(player.method_5667()) || !player.method_5829().method_994(box)) {
                continue;
            }
            alreadyHit.add(player.method_5667());
            CsBossDamage.hurt(player, session, damage);
        }
    }

    @Override
    protected void clientTick() {
        // A particle is spawned only when field_5974.method_43048(2) yields 0, which thins the
        // trail; it appears 0.2 above the slash and has no motion.
        if (field_5974.method_43048(2) == 0) {
            method_37908().method_8406(class_2398.field_11204, method_23317(), method_23318() + 0.2, method_23321(), 0.0, 0.0, 0.0);
        }
    }
}
