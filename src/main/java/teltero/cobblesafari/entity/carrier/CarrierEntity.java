/*
 * Carries passengers along a CarrierMotion. grab spawns the carrier at the passenger's position,
 * copies CarrierOptions onto it and mounts the passenger. Each server tick advances elapsed, moves
 * the carrier to motion.position(elapsed), optionally emits trail particles, and calls release
 * once elapsed reaches duration. release dismounts the riders, applies releaseVelocity, runs
 * onRelease once and removes the carrier. onRelease is not saved to tags, so no callback runs for
 * a carrier loaded from tags.
 */
package teltero.cobblesafari.entity.carrier;

import java.util.ArrayList;
import java.util.List;

import teltero.cobblesafari.init.ModEntities;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2396;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public class CarrierEntity extends class_1297 {

    private static final String KEY_ELAPSED = "Elapsed";
    private static final String KEY_MOTION = "Motion";
    private static final String KEY_ALLOW_DISMOUNT = "AllowDismount";
    private static final String KEY_TRAIL = "Trail";
    private static final String KEY_RELEASE = "Release";

    /**
     * Grace period for a carrier that has never had a passenger.
     */
    private static final int ORPHAN_TICKS = 20;

    @Nullable
    private CarrierMotion motion;
    private int elapsed;
    private boolean allowDismount;
    @Nullable
    private class_2400 trail;
    private class_243 releaseVelocity = class_243.field_1353;
    @Nullable
    private Runnable onRelease;
    /**
     * Once a passenger has been seen, an empty carrier is removed at once instead of waiting
     * ORPHAN_TICKS.
     */
    private boolean hadPassenger;
    private int orphanTicks;

    public CarrierEntity(class_1299<? extends CarrierEntity> type, class_1937 level) {
        super(type, level);
        this.field_5960 = true;
        this.method_5875(true);
        this.method_5684(true);
    }

    public static CarrierEntity grab(class_3218 level, class_1297 passenger, CarrierMotion motion,
            CarrierOptions options) {
        CarrierEntity carrier = new CarrierEntity(ModEntities.CARRIER, level);
        // Fields and position are set before method_8649 spawns the carrier, and the passenger is
        // mounted only after the spawn.
        carrier.motion = motion;
        carrier.allowDismount = options.allowDismount();
        carrier.trail = options.trail();
        carrier.releaseVelocity = options.releaseVelocity();
        carrier.onRelease = options.onRelease();
        carrier.method_33574(passenger.method_19538());
        level.method_8649(carrier);
        // method_5646 runs on the passenger only when clearFireOnGrab is set.
        if (options.clearFireOnGrab()) {
            passenger.method_5646();
        }
        passenger.method_5873(carrier, true);
        return carrier;
    }

    /**
     * Only exposes the flag; the shown carrier code never reads it.
     */
    public boolean allowsDismount() {
        return this.allowDismount;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!(this.method_37908() instanceof class_3218 serverLevel)) {
            return;
        }
        if (this.method_5685().isEmpty()) {
            // Example: with no passenger from the start, orphanTicks reaches 20 on the twentieth
            // server tick and the carrier is removed.
            if (this.hadPassenger || ++this.orphanTicks >= ORPHAN_TICKS) {
                this.method_31472();
            }
            return;
        }
        this.hadPassenger = true;
        // A motion that failed to load (null) releases the riders on the first tick that has a
        // passenger.
        if (this.motion == null) {
            release();
            return;
        }
        // elapsed is incremented before sampling, so the first step uses 1 rather than 0, and the
        // final step samples t = 1 just before release.
        this.elapsed++;
        class_243 p = this.motion.position(this.elapsed);
        this.method_5814(p.field_1352, p.field_1351, p.field_1350);
        if (this.trail != null) {
            // Two particles are spawned 0.6 above the carrier's position with a small spread.
            serverLevel.method_14199(this.trail, p.field_1352, p.field_1351 + 0.6, p.field_1350, 2, 0.2, 0.3, 0.2, 0.01);
        }
        if (this.elapsed >= this.motion.duration()) {
            release();
        }
    }

    public void release() {
        // The riders are copied before method_5772 so the loop still sees them after the live
        // passenger list is cleared.
        List<class_1297> riders = new ArrayList<>(this.method_5685());
        this.method_5772();
        for (class_1297 rider : riders) {
            rider.method_38785();
            // A zero releaseVelocity (squared length at most 1.0E-6) leaves the riders' own motion
            // untouched.
            if (this.releaseVelocity.method_1027() > 1.0E-6) {
                rider.method_18799(this.releaseVelocity);
                rider.field_6037 = true;
            }
        }
        if (this.onRelease != null) {
            this.onRelease.run();
            // Cleared after running, so the callback runs at most once even if release is called
            // again.
            this.onRelease = null;
        }
        this.method_31472();
    }

    @Override
    protected class_243 method_52533(class_1297 entity, class_4048 dimensions, float partialTick) {
        return entity.method_55668(this);
    }

    @Override
    public class_243 method_24829(class_1309 passenger) {
        // Dismounting riders are put at the carrier's exact position.
        return this.method_19538();
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    @Override
    public boolean method_5863() {
        return false;
    }

    @Override
    public boolean method_5696() {
        return true;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5749(class_2487 tag) {
        this.elapsed = tag.method_10550(KEY_ELAPSED);
        // An unknown or missing Type yields a null motion, which makes the next tick with a
        // passenger release the riders.
        this.motion = tag.method_10545(KEY_MOTION) ? CarrierMotions.load(tag.method_10562(KEY_MOTION)) : null;
        this.allowDismount = tag.method_10577(KEY_ALLOW_DISMOUNT);
        this.trail = null;
        if (tag.method_10545(KEY_TRAIL)) {
            // The trail is stored as a registry id; an id that fails to parse, an unregistered id
            // or a non-class_2400 type leaves trail null.
            class_2960 id = class_2960.method_12829(tag.method_10558(KEY_TRAIL));
            class_2396<?> type = id == null ? null : class_7923.field_41180.method_10223(id);
            if (type instanceof class_2400 simple) {
                this.trail = simple;
            }
        }
        // An absent Release key means no velocity on release.
        this.releaseVelocity = tag.method_10545(KEY_RELEASE) ? CarrierMotion.getVec(tag, KEY_RELEASE) : class_243.field_1353;
    }

    @Override
    protected void method_5652(class_2487 tag) {
        tag.method_10569(KEY_ELAPSED, this.elapsed);
        if (this.motion != null) {
            tag.method_10566(KEY_MOTION, CarrierMotions.save(this.motion));
        }
        tag.method_10556(KEY_ALLOW_DISMOUNT, this.allowDismount);
        if (this.trail != null) {
            class_2960 id = class_7923.field_41180.method_10221(this.trail);
            if (id != null) {
                tag.method_10582(KEY_TRAIL, id.toString());
            }
        }
        CarrierMotion.putVec(tag, KEY_RELEASE, this.releaseVelocity);
    }
}
