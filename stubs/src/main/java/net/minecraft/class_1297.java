// Stand-in for Minecraft's Entity (class_1297): position, motion with block collision, falling,
// riding, the blocks it stands in, synched data and saving.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public abstract class class_1297 implements class_9221 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final class_1299<?> type;
    private class_1937 level;
    private final int id = NEXT_ID.incrementAndGet();
    protected UUID field_6021 = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    public double field_6014;
    public double field_6036;
    public double field_5969;
    public double field_6038;
    public double field_5989;
    private float yRot;
    private float xRot;
    public float field_5982;
    public float field_6004;
    private class_243 deltaMovement = class_243.field_1353;
    private class_238 bb = new class_238(0, 0, 0, 0, 0, 0);
    private boolean onGround;
    public boolean field_5960;
    public boolean field_6007;
    public boolean field_6037;
    public float field_6017;
    public int field_6012;
    protected final class_5819 field_5974 = class_5819.method_43047();
    protected final class_2945 field_6011;
    public boolean field_23807 = true;
    private boolean removed;
    private boolean noGravity;
    private boolean invulnerable;
    private boolean shiftKeyDown;
    private boolean invisible;
    private int remainingFireTicks;
    private final List<class_1297> passengers = new ArrayList<>();
    @Nullable
    private class_1297 vehicle;
    private final Set<String> tags = new HashSet<>();
    private class_4048 dimensions;

    public class_1297(class_1299<?> type, class_1937 level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.method_18386();
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.method_56911();
        method_5814(0, 0, 0);
    }

    protected abstract void method_5693(class_2945.class_9222 builder);

    protected abstract void method_5749(class_2487 tag);

    protected abstract void method_5652(class_2487 tag);

    public class_2945 method_5841() {
        return field_6011;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return field_6021;
    }

    public String method_5845() {
        return field_6021.toString();
    }

    public String method_5820() {
        return method_5845();
    }

    public class_1937 method_37908() {
        return level;
    }

    /** Moves the entity into a level (host helper). */
    public void setLevel(class_1937 level) {
        this.level = level;
    }

    public class_5455 method_56673() {
        return level.method_30349();
    }

    public @Nullable MinecraftServer method_5682() {
        return level.method_8503();
    }

    public class_5819 method_59922() {
        return field_5974;
    }

    public class_8109 method_48923() {
        return level.method_48963();
    }

    public class_2561 method_5477() {
        return class_2561.method_43471(type.method_5882());
    }

    // Position and rotation.

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public double method_23320() {
        return y + method_18381(class_4050.field_18076);
    }

    public float method_18381(class_4050 pose) {
        return dimensions.comp_2186() * 0.85F;
    }

    public double method_23323(double fraction) {
        return y + dimensions.comp_2186() * fraction;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_243 method_33571() {
        return new class_243(x, method_23320(), z);
    }

    public class_2338 method_24515() {
        return class_2338.method_49637(x, y, z);
    }

    public int method_31477() {
        return (int) Math.floor(x);
    }

    public int method_31479() {
        return (int) Math.floor(z);
    }

    public void method_5814(double nx, double ny, double nz) {
        this.x = nx;
        this.y = ny;
        this.z = nz;
        this.bb = dimensions.method_30757(new class_243(nx, ny, nz));
    }

    public void method_33574(class_243 pos) {
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public void method_5808(double nx, double ny, double nz, float yaw, float pitch) {
        method_5814(nx, ny, nz);
        this.field_6014 = nx;
        this.field_6036 = ny;
        this.field_5969 = nz;
        method_36456(yaw);
        method_36457(pitch);
        this.field_5982 = yaw;
        this.field_6004 = pitch;
    }

    public void method_29495(class_243 pos) {
        method_33574(pos);
    }

    public float method_36454() {
        return yRot;
    }

    public float method_36455() {
        return xRot;
    }

    public void method_36456(float yaw) {
        // Yaw is wrapped by the remainder of 360 here, so 370 becomes 10 and -370 becomes -10;
        // Minecraft stores the yaw as given and only refuses values that are not finite.
        this.yRot = yaw % 360.0F;
    }

    public void method_36457(float pitch) {
        this.xRot = Math.max(-90.0F, Math.min(90.0F, pitch));
    }

    public void method_5636(float yaw) {
    }

    /** Turns the eyes toward the point. */
    public void method_5702(class_2183.class_2184 anchor, class_243 target) {
        // The anchor argument is ignored and the angle is always measured from the eyes, whereas
        // Minecraft measures from the feet when given the feet anchor.
        class_243 eyes = method_33571();
        double dx = target.field_1352 - eyes.field_1352, dy = target.field_1351 - eyes.field_1351, dz = target.field_1350 - eyes.field_1350;
        method_36457((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        method_36456((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
    }

    public void method_5847(float yaw) {
    }

    public class_2350 method_5735() {
        return class_2350.method_10150(yRot);
    }

    public class_243 method_5720() {
        return class_243.method_1030(xRot, yRot);
    }

    public double method_5707(class_243 pos) {
        double dx = x - pos.field_1352, dy = y - pos.field_1351, dz = z - pos.field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5858(class_1297 other) {
        return method_5707(other.method_19538());
    }

    public float method_5739(class_1297 other) {
        return (float) Math.sqrt(method_5858(other));
    }

    // Size.

    public class_238 method_5829() {
        return bb;
    }

    public class_4048 method_18377(class_4050 pose) {
        return type.method_18386();
    }

    /** Takes the size for the current pose again. */
    public void method_18382() {
        this.dimensions = method_18377(class_4050.field_18076);
        method_5814(x, y, z);
    }

    public float method_17681() {
        return dimensions.comp_2185();
    }

    public float method_17682() {
        return dimensions.comp_2186();
    }

    public class_238 method_5830() {
        return bb;
    }

    // Motion.

    public class_243 method_18798() {
        return deltaMovement;
    }

    public void method_18799(class_243 motion) {
        this.deltaMovement = motion;
    }

    public void method_18800(double mx, double my, double mz) {
        method_18799(new class_243(mx, my, mz));
    }

    public boolean method_24828() {
        return onGround;
    }

    public void method_24830(boolean ground) {
        this.onGround = ground;
    }

    public boolean method_5740() {
        return noGravity;
    }

    public void method_5875(boolean value) {
        this.noGravity = value;
    }

    protected double method_7490() {
        return 0.0;
    }

    /** Moves by delta, stopped by the collision shapes of blocks; lands, falls and touches blocks on the way. */
    public void method_5784(class_1313 type, class_243 delta) {
        if (field_5960) {
            method_5814(x + delta.field_1352, y + delta.field_1351, z + delta.field_1350);
            return;
        }
        // Axes are always resolved in the order Y, X, Z, with no stepping up onto low ledges and
        // no collision with other entities or the world border, unlike Minecraft.
        double dy = collide(class_2350.class_2351.field_11052, delta.field_1351, bb);
        class_238 moved = bb.method_989(0, dy, 0);
        double dx = collide(class_2350.class_2351.field_11048, delta.field_1352, moved);
        moved = moved.method_989(dx, 0, 0);
        double dz = collide(class_2350.class_2351.field_11051, delta.field_1350, moved);
        method_5814(x + dx, y + dy, z + dz);
        boolean verticalHit = dy != delta.field_1351;
        this.onGround = verticalHit && delta.field_1351 < 0;
        class_2338 below = class_2338.method_49637(x, y - 0.2, z);
        method_5623(dy, onGround, level.method_8320(below), below);
        if (dx != delta.field_1352 || dz != delta.field_1350 || verticalHit) {
            method_18800(dx != delta.field_1352 ? 0 : deltaMovement.field_1352, verticalHit ? 0 : deltaMovement.field_1351,
                    dz != delta.field_1350 ? 0 : deltaMovement.field_1350);
        }
        method_5852();
    }

    private double collide(class_2350.class_2351 axis, double distance, class_238 box) {
        if (distance == 0) {
            return 0;
        }
        class_238 swept = box.method_1012(axis == class_2350.class_2351.field_11048 ? distance : 0,
                axis == class_2350.class_2351.field_11052 ? distance : 0, axis == class_2350.class_2351.field_11051 ? distance : 0);
        class_3726 context = class_3726.method_16195(this);
        for (class_2338 pos : class_2338.method_10097(class_2338.method_49637(swept.field_1323, swept.field_1322 - 1, swept.field_1321),
                class_2338.method_49637(swept.field_1320, swept.field_1325, swept.field_1324))) {
            class_2680 state = level.method_8320(pos);
            for (class_238 shape : state.method_26194(level, pos, context).method_1090()) {
                class_238 b = shape.method_996(pos);
                if (!overlapsOther(axis, b, box)) {
                    continue;
                }
                if (distance > 0 && b.method_1001(axis) >= box.method_990(axis) - 1.0E-7) {
                    distance = Math.min(distance, b.method_1001(axis) - box.method_990(axis));
                } else if (distance < 0 && b.method_990(axis) <= box.method_1001(axis) + 1.0E-7) {
                    distance = Math.max(distance, b.method_990(axis) - box.method_1001(axis));
                }
            }
        }
        return distance;
    }

    private static boolean overlapsOther(class_2350.class_2351 axis, class_238 a, class_238 b) {
        for (class_2350.class_2351 other : class_2350.class_2351.values()) {
            if (other != axis && !(a.method_1001(other) < b.method_990(other) - 1.0E-7 && a.method_990(other) > b.method_1001(other) + 1.0E-7)) {
                return false;
            }
        }
        return true;
    }

    /** Falling: the distance adds up, and on landing the block below hears of it. */
    protected void method_5623(double dy, boolean landed, class_2680 stateBelow, class_2338 posBelow) {
        if (landed) {
            if (field_6017 > 0.0F) {
                stateBelow.method_26204().method_9554(level, stateBelow, posBelow, this, field_6017);
            }
            method_38785();
        } else if (dy < 0) {
            field_6017 -= (float) dy;
        }
    }

    public void method_38785() {
        this.field_6017 = 0.0F;
    }

    public boolean method_5747(float fallDistance, float multiplier, class_1282 source) {
        return false;
    }

    /** Every block the entity stands in has its entityInside hook run. */
    protected void method_5852() {
        class_238 box = bb.method_1014(-1.0E-5);
        for (class_2338 pos : class_2338.method_10097(class_2338.method_49637(box.field_1323, box.field_1322, box.field_1321),
                class_2338.method_49637(box.field_1320, box.field_1325, box.field_1324))) {
            class_2338 at = pos.method_10062();
            class_2680 state = level.method_8320(at);
            if (!state.method_26215()) {
                state.entityInside(level, at, this);
            }
            if (removed) {
                return;
            }
        }
    }

    // Ticking.

    public void method_5773() {
        method_5670();
    }

    public void method_5670() {
        this.field_6014 = x;
        this.field_6036 = y;
        this.field_5969 = z;
        this.field_5982 = yRot;
        this.field_6004 = xRot;
        this.field_6012++;
        // Fire only counts down here; in Minecraft a burning entity that is not fire-immune also
        // takes fire damage while the ticks run.
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
        }
    }

    // Removal.

    public boolean method_31481() {
        return removed;
    }

    public void method_31472() {
        method_5650(class_5529.field_26999);
    }

    public void method_5650(class_5529 reason) {
        // Every reason both ejects passengers and leaves the vehicle here, while Minecraft keeps
        // the entity on its vehicle when the reason does not destroy it, such as unloading with
        // its chunk.
        if (!removed) {
            this.removed = true;
            method_5772();
            method_5848();
        }
    }

    public boolean method_5805() {
        return !removed;
    }

    // Riding.

    public boolean method_5804(class_1297 ride) {
        return method_5873(ride, false);
    }

    public boolean method_5873(class_1297 ride, boolean force) {
        // The force flag is ignored, and nothing checks that the ride accepts passengers or that
        // riding would not make a loop through the ride's own vehicles; Minecraft makes both
        // checks.
        if (ride == vehicle || ride == this) {
            return false;
        }
        if (vehicle != null) {
            method_5848();
        }
        this.vehicle = ride;
        ride.passengers.add(this);
        return true;
    }

    public void method_5848() {
        if (vehicle != null) {
            class_1297 old = vehicle;
            this.vehicle = null;
            old.passengers.remove(this);
        }
    }

    public void method_5772() {
        for (class_1297 p : List.copyOf(passengers)) {
            p.method_5848();
        }
    }

    public List<class_1297> method_5685() {
        return List.copyOf(passengers);
    }

    public boolean method_5765() {
        return vehicle != null;
    }

    public @Nullable class_1297 method_5854() {
        return vehicle;
    }

    public class_243 method_24829(class_1309 passenger) {
        return new class_243(x, bb.field_1325, z);
    }

    /** Where a passenger sits, relative to this vehicle. */
    protected class_243 method_52533(class_1297 passenger, class_4048 dimensions, float partialTick) {
        return new class_243(0.0, dimensions.comp_2186(), 0.0);
    }

    /** The point of this entity that sits on a vehicle, relative to itself. */
    public class_243 method_55668(class_1297 vehicle) {
        return class_243.field_1353;
    }

    /** Moves the passenger onto its seat on this vehicle. */
    public void method_5865(class_1297 passenger) {
        if (passengers.contains(passenger)) {
            class_243 seat = method_19538().method_1019(method_52533(passenger, dimensions, 1.0F)).method_1020(passenger.method_55668(this));
            passenger.method_5814(seat.field_1352, seat.field_1351, seat.field_1350);
        }
    }

    /** A passenger's tick: it ticks without moving itself, then its vehicle seats it again. */
    public void method_5842() {
        method_18799(class_243.field_1353);
        method_5773();
        if (vehicle != null) {
            vehicle.method_5865(this);
        }
    }

    public boolean method_5696() {
        return false;
    }

    // Flags.

    public boolean method_5715() {
        return shiftKeyDown;
    }

    public void method_5660(boolean value) {
        this.shiftKeyDown = value;
    }

    public boolean method_7325() {
        return false;
    }

    public boolean method_5767() {
        return invisible;
    }

    public void method_5648(boolean value) {
        this.invisible = value;
    }

    /** Glowing is kept by nothing here. */
    public void method_5834(boolean value) {
    }

    /** Sets a shared flag by its bit: 1 sneaking (the others are kept by nothing here). */
    protected void method_5729(int flag, boolean value) {
        if (flag == 1) {
            shiftKeyDown = value;
        }
    }

    public boolean method_5655() {
        return invulnerable;
    }

    public void method_5684(boolean value) {
        this.invulnerable = value;
    }

    public boolean method_5679(class_1282 source) {
        // Invulnerability blocks every source here; in Minecraft, sources tagged to bypass
        // invulnerability, and creative-mode players, still get through.
        return removed || invulnerable;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public void method_32876(class_6880<class_5712> event) {
        level.method_43276(event, method_24515(), class_5712.class_7397.method_43285(this));
    }

    /** Whether attacks and projectiles can target this entity. */
    public boolean method_5863() {
        return false;
    }

    public boolean method_5810() {
        return false;
    }

    public boolean method_30948() {
        return false;
    }

    /** A player uses this entity with the item in that hand. */
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** Handles an entity event sent by the server. */
    public void method_5711(byte status) {
    }

    public int method_20802() {
        return remainingFireTicks;
    }

    public void method_20803(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public void method_5646() {
        this.remainingFireTicks = 0;
    }

    public boolean method_5799() {
        // Any fluid in the block at the feet counts, lava included, while Minecraft tracks contact
        // with water only, against the bounding box, updated each tick.
        return !level.method_8316(method_24515()).method_15769();
    }

    public boolean method_5721() {
        return method_5799() || level.method_8520(method_24515());
    }

    public Set<String> method_5752() {
        return tags;
    }

    public boolean method_5738(String tag) {
        return tags.remove(tag);
    }

    public boolean method_5780(String tag) {
        // There is no cap on the number of tags here; Minecraft refuses to add a tag once an
        // entity already has 1024.
        return tags.add(tag);
    }

    public boolean method_5687(int level) {
        return false;
    }

    public class_3419 method_5634() {
        return class_3419.field_15254;
    }

    public @Nullable class_1542 method_5775(class_1799 stack) {
        if (stack.method_7960() || level.field_9236) {
            return null;
        }
        class_1542 item = new class_1542(level, x, y, z, stack);
        level.method_8649(item);
        return item;
    }

    // Saving.

    public class_2487 method_5647(class_2487 tag) {
        // Only these keys and the subclass's own are written; Minecraft also saves motion,
        // rotation, fire, air, ground and invulnerable state among others.
        tag.method_10566("Pos", doubles(x, y, z));
        tag.method_25927("UUID", field_6021);
        tag.method_10548("FallDistance", field_6017);
        if (noGravity) tag.method_10556("NoGravity", true);
        if (!tags.isEmpty()) {
            class_2499 list = new class_2499();
            for (String t : tags) list.add(class_2519.method_23256(t));
            tag.method_10566("Tags", list);
        }
        method_5652(tag);
        return tag;
    }

    public void method_5651(class_2487 tag) {
        class_2499 pos = tag.method_10554("Pos", 6);
        if (pos.size() == 3) {
            method_5814(((class_2489) pos.get(0)).value(), ((class_2489) pos.get(1)).value(), ((class_2489) pos.get(2)).value());
        }
        if (tag.method_25928("UUID")) {
            this.field_6021 = tag.method_25926("UUID");
        }
        this.field_6017 = tag.method_10583("FallDistance");
        this.noGravity = tag.method_10577("NoGravity");
        // Tags written by method_5647 are not read back here, while Minecraft restores them on
        // load; a saved and reloaded entity comes back with an empty tag set.
        method_5749(tag);
    }

    private static class_2499 doubles(double... values) {
        class_2499 list = new class_2499();
        for (double v : values) list.add(class_2489.method_23241(v));
        return list;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + method_5845() + " at " + String.format("%.2f, %.2f, %.2f", x, y, z) + "]";
    }

    public enum class_5529 {
        field_26998,
        field_26999,
        field_27000,
        field_27001
    }
}
