/*
 * A base class for projectiles that stick where they land and vanish later. Each tick dispatches
 * on a synced state byte. While flying, the server asks the subclass for the next velocity, and
 * both sides raycast along it. The server then turns a hit into a stuck state, recording either a
 * block position or a host entity with a host-relative offset and yaw. While stuck, the projectile
 * follows its host or checks its block, calls the subclass's stuckTick on both sides, and is
 * removed on the server after stuckLifetimeTicks. State, offsets and host UUID survive saving; the
 * host's network id is looked up again after loading.
 */
package teltero.cobblesafari.entity.projectile;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1675;
import net.minecraft.class_1682;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import org.joml.Vector3f;

public abstract class StickyProjectileEntity extends class_1682 {

    public static final byte STATE_FLYING = 0;
    public static final byte STATE_STUCK_BLOCK = 1;
    public static final byte STATE_STUCK_ENTITY = 2;

    /**
     * 1200 ticks, about one minute of flight, before an unstuck projectile is removed.
     */
    private static final int MAX_FLIGHT_TICKS = 20 * 60;
    /**
     * The owner cannot be hit for the first 5 flight ticks, because the projectile spawns at the
     * shooter's eyes.
     */
    private static final int OWNER_GRACE_TICKS = 5;
    /**
     * A missing host is waited for up to 40 ticks, which covers a host that loads after this
     * entity.
     */
    private static final int HOST_RESOLVE_GRACE_TICKS = 40;

    /**
     * These four values are synced to clients, so they can place and rotate a stuck projectile the
     * same way the server does.
     */
    private static final class_2940<Byte> DATA_STATE =
            class_2945.method_12791(StickyProjectileEntity.class, class_2943.field_13319);
    private static final class_2940<Integer> DATA_HOST_ID =
            class_2945.method_12791(StickyProjectileEntity.class, class_2943.field_13327);
    private static final class_2940<Vector3f> DATA_HOST_OFFSET =
            class_2945.method_12791(StickyProjectileEntity.class, class_2943.field_42237);
    private static final class_2940<Float> DATA_HOST_YAW_OFFSET =
            class_2945.method_12791(StickyProjectileEntity.class, class_2943.field_13320);

    /**
     * flightTicks and stuckTicks only advance on the server; hostUuid and stuckBlock are
     * server-side records used for lookup and persistence.
     */
    private int flightTicks;
    private int stuckTicks;
    private int hostMissingTicks;
    private class_2338 stuckBlock;
    private UUID hostUuid;

    protected StickyProjectileEntity(class_1299<? extends StickyProjectileEntity> type, class_1937 level) {
        super(type, level);
    }

    /**
     * Sets the owner and places the projectile 0.1 below the shooter's eye height; the velocity is
     * left to the caller.
     */
    protected void initFromShooter(class_1309 shooter) {
        method_7432(shooter);
        method_5814(shooter.method_23317(), shooter.method_23320() - 0.1, shooter.method_23321());
    }

    /**
     * Called once per server flight tick with the current velocity; the returned vector becomes
     * the new velocity and the movement for that tick.
     */
    protected abstract class_243 nextFlightMotion(class_243 motion);

    protected abstract int stuckLifetimeTicks();

    /**
     * Runs on both sides each tick while stuck; subclasses guard for client or server themselves.
     */
    protected void stuckTick() {
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(DATA_STATE, STATE_FLYING);
        builder.method_56912(DATA_HOST_ID, -1);
        builder.method_56912(DATA_HOST_OFFSET, new Vector3f());
        builder.method_56912(DATA_HOST_YAW_OFFSET, 0.0f);
    }

    public byte state() {
        return this.field_6011.method_12789(DATA_STATE);
    }

    @Override
    public void method_5773() {
        method_5670();
        switch (state()) {
            case STATE_STUCK_BLOCK -> tickStuckInBlock();
            case STATE_STUCK_ENTITY -> tickStuckInEntity();
            default -> tickFlying();
        }
    }

    private void tickFlying() {
        // Only the server decides the flight path and removal; clients move using the velocity the
        // server syncs.
        if (!method_37908().method_8608()) {
            this.flightTicks++;
            if (this.flightTicks > MAX_FLIGHT_TICKS || method_23318() < method_37908().method_31607()) {
                method_31472();
                return;
            }
            // Touching water ends the flight with a splash instead of letting the projectile
            // stick.
            if (method_5799()) {
                splashAndDiscard();
                return;
            }
            method_18799(nextFlightMotion(method_18798()));
        }
        class_243 motion = method_18798();
        // The hit test uses method_26958, so the owner grace period below applies here.
        class_239 hit = class_1675.method_49997(this, this::method_26958);
        if (hit.method_17783() != class_239.class_240.field_1333) {
            if (!method_37908().method_8608()) {
                onStick(hit, motion);
            } else if (hit instanceof class_3965) {
                method_33574(hit.method_17784());
                method_18799(class_243.field_1353);
            }
            return;
        }
        // Motion is applied directly with method_5814, so no other collision handling moves the
        // projectile.
        faceMotion(motion);
        method_5814(method_23317() + motion.field_1352, method_23318() + motion.field_1351,
                method_23321() + motion.field_1350);
    }

    private void onStick(class_239 hit, class_243 motion) {
        // Steps back 0.05 along the flight direction so the projectile rests just outside the
        // surface. A near-zero motion (squared length at most 1e-6) is not normalized and gets no
        // back-off.
        class_243 backOff = motion.method_1027() > 1.0E-6 ? motion.method_1029().method_1021(0.05) : class_243.field_1353;
        method_33574(hit.method_17784().method_1020(backOff));
        method_18799(class_243.field_1353);
        this.stuckTicks = 0;
        if (hit instanceof class_3966 entityHit) {
            class_1297 host = entityHit.method_17782();
            float hostYaw = hostYaw(host);
            // Rotating the world offset by the host's yaw stores it in the host's own frame, so it
            // turns with the host later. For example, an offset of (1, 0, 0) on a host with yaw 90
            // is stored as (0, 0, -1).
            class_243 local = method_19538().method_1020(host.method_19538()).method_1024(hostYaw * (float) (Math.PI / 180.0));
            this.field_6011.method_12778(DATA_HOST_OFFSET, local.method_46409());
            this.field_6011.method_12778(DATA_HOST_YAW_OFFSET, method_36454() - hostYaw);
            this.field_6011.method_12778(DATA_HOST_ID, host.method_5628());
            this.hostUuid = host.method_5667();
            // The state is written last, after the host id and offsets are already set.
            this.field_6011.method_12778(DATA_STATE, STATE_STUCK_ENTITY);
        } else if (hit instanceof class_3965 blockHit) {
            this.stuckBlock = blockHit.method_17777();
            this.field_6011.method_12778(DATA_STATE, STATE_STUCK_BLOCK);
        }
    }

    private void tickStuckInBlock() {
        method_18799(class_243.field_1353);
        stuckTick();
        if (method_37908().method_8608()) {
            return;
        }
        // The projectile stays while its block still has a collision shape. It is removed once
        // that shape is empty or no block was recorded.
        if (this.stuckBlock != null
                && !method_37908().method_8320(this.stuckBlock).method_26220(method_37908(), this.stuckBlock).method_1110()) {
            countDownStuck();
            return;
        }
        method_31472();
    }

    private void tickStuckInEntity() {
        method_18799(class_243.field_1353);
        class_1297 host = resolveHost();
        // Clients only wait. The server removes the projectile at once if the host was found but
        // is dead, or after more than 40 consecutive ticks without finding one.
        if (host == null || !host.method_5805()) {
            if (method_37908().method_8608()) {
                return;
            }
            if (host != null || ++this.hostMissingTicks > HOST_RESOLVE_GRACE_TICKS) {
                method_31472();
            }
            return;
        }
        float hostYaw = hostYaw(host);
        class_243 local = new class_243(this.field_6011.method_12789(DATA_HOST_OFFSET));
        // Rotates back by the host's current yaw. The stored (0, 0, -1) returns to (1, 0, 0) at
        // yaw 90, and becomes (0, 0, 1) if the host turns to yaw 180, so the projectile swings
        // with the host.
        class_243 world = host.method_19538().method_1019(local.method_1024(-hostYaw * (float) (Math.PI / 180.0)));
        method_33574(world);
        method_36456(hostYaw + this.field_6011.method_12789(DATA_HOST_YAW_OFFSET));
        // Setting the previous rotation equal to the current one stops the renderer from blending
        // between ticks while the projectile is attached.
        this.field_5982 = method_36454();
        this.field_6004 = method_36455();
        stuckTick();
        if (!method_37908().method_8608()) {
            countDownStuck();
        }
    }

    private class_1297 resolveHost() {
        int id = this.field_6011.method_12789(DATA_HOST_ID);
        // The synced network id is tried first and is the only route on the client. A server that
        // fails with it, for example after loading when the id is -1, looks the host up by UUID
        // and syncs the new id.
        class_1297 host = id >= 0 ? method_37908().method_8469(id) : null;
        if (host == null && this.hostUuid != null && method_37908() instanceof class_3218 serverLevel) {
            host = serverLevel.method_14190(this.hostUuid);
            if (host != null) {
                this.field_6011.method_12778(DATA_HOST_ID, host.method_5628());
            }
        }
        return host;
    }

    private void countDownStuck() {
        this.stuckTicks++;
        // Reaching stuckLifetimeTicks removes the projectile; the count is reset in onStick and
        // saved with the entity.
        if (this.stuckTicks >= stuckLifetimeTicks()) {
            method_31472();
        }
    }

    private void splashAndDiscard() {
        if (method_37908() instanceof class_3218 serverLevel) {
            serverLevel.method_14199(class_2398.field_11202, method_23317(), method_23318(), method_23321(),
                    8, 0.2, 0.1, 0.2, 0.0);
        }
        method_31472();
    }

    private static float hostYaw(class_1297 host) {
        // For a living host the body yaw is used, so the projectile does not swing when only the
        // head turns.
        return host instanceof class_1309 living ? living.field_6283 : host.method_36454();
    }

    protected void faceMotion(class_243 motion) {
        // The previous rotation is recorded before the update so rendering blends smoothly. With
        // negligible motion the last facing is kept rather than taking atan2 of a zero vector.
        this.field_5982 = method_36454();
        this.field_6004 = method_36455();
        double horizontal = motion.method_37267();
        if (motion.method_1027() < 1.0E-7) {
            return;
        }
        method_36456((float) (class_3532.method_15349(-motion.field_1352, motion.field_1350) * 57.2957763671875));
        method_36457((float) (class_3532.method_15349(-motion.field_1351, horizontal) * 57.2957763671875));
    }

    @Override
    protected boolean method_26958(class_1297 target) {
        // flightTicks only grows on the server, so on the client the owner stays excluded for the
        // whole flight.
        return super.method_26958(target) && (this.flightTicks > OWNER_GRACE_TICKS || target != method_24921());
    }

    @Override
    public boolean method_5863() {
        return false;
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    protected void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // The host's network id is not saved, since it only holds for the running world; the UUID
        // and host-relative offsets are saved only when a host exists.
        tag.method_10567("StickyState", state());
        tag.method_10569("FlightTicks", this.flightTicks);
        tag.method_10569("StuckTicks", this.stuckTicks);
        if (this.stuckBlock != null) {
            tag.method_10566("StuckBlock", class_2512.method_10692(this.stuckBlock));
        }
        if (this.hostUuid != null) {
            tag.method_25927("Host", this.hostUuid);
            Vector3f offset = this.field_6011.method_12789(DATA_HOST_OFFSET);
            tag.method_10548("HostOffsetX", offset.x());
            tag.method_10548("HostOffsetY", offset.y());
            tag.method_10548("HostOffsetZ", offset.z());
            tag.method_10548("HostYawOffset", this.field_6011.method_12789(DATA_HOST_YAW_OFFSET));
        }
    }

    @Override
    protected void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // Keys missing from the tag read as zero, which leaves a projectile that was saved while
        // flying with counters at 0.
        this.flightTicks = tag.method_10550("FlightTicks");
        this.stuckTicks = tag.method_10550("StuckTicks");
        this.stuckBlock = class_2512.method_10691(tag, "StuckBlock").orElse(null);
        if (tag.method_25928("Host")) {
            this.hostUuid = tag.method_25926("Host");
            this.field_6011.method_12778(DATA_HOST_OFFSET, new Vector3f(
                    tag.method_10583("HostOffsetX"),
                    tag.method_10583("HostOffsetY"),
                    tag.method_10583("HostOffsetZ")));
            this.field_6011.method_12778(DATA_HOST_YAW_OFFSET, tag.method_10583("HostYawOffset"));
        }
        byte saved = tag.method_10571("StickyState");
        // A stuck state whose host UUID or block did not load falls back to flying, so a stuck
        // tick never runs without the data it needs.
        if (saved == STATE_STUCK_ENTITY && this.hostUuid == null || saved == STATE_STUCK_BLOCK && this.stuckBlock == null) {
            saved = STATE_FLYING;
        }
        this.field_6011.method_12778(DATA_STATE, saved);
    }
}
