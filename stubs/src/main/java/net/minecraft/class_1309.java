// Stand-in for Minecraft's LivingEntity (class_1309): health, hurting (asking Fabric's
// ALLOW_DAMAGE) and dying, fall damage, equipment and hands, mob effects, using an item over
// time, blocking, gliding, gravity and friction.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.EntityElytraEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

import org.jetbrains.annotations.Nullable;

/**
 * Unlike Minecraft's LivingEntity, this stub caps health at a fixed 20 rather than the max-health
 * attribute. Damage gets no armour, enchantment or Resistance reduction, and there is no knockback
 * or hurt sound. Fall damage starts past a fixed 3 blocks, with no safe-fall-distance or
 * fall-damage-multiplier attribute. A dead non-player is removed at once rather than after the
 * death animation, and it drops no loot. Every block gives the same 0.6 ground friction rather
 * than its own.
 */
public abstract class class_1309 extends class_1297 {
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health = 20.0F;
    public float field_6283;
    public float field_6220;
    public float field_6241;
    public float field_6259;
    public int field_6239;
    private boolean dead;
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    @Nullable
    private class_1268 activeHand;
    private class_1799 activeItem = class_1799.field_8037;
    private int useTimeLeft;
    protected boolean fallFlying;
    private int fallFlyingTicks;
    private int invulnerableTime;
    private float lastHurt;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 level) {
        super(type, level);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    /** Flag 7 is fall flying. */
    @Override
    protected void method_5729(int flag, boolean value) {
        if (flag == 7) {
            fallFlying = value;
        } else {
            super.method_5729(flag, value);
        }
    }

    @Override
    protected void method_5749(class_2487 tag) {
        if (tag.method_10573("Health", 99)) {
            this.health = tag.method_10583("Health");
        }
    }

    @Override
    protected void method_5652(class_2487 tag) {
        tag.method_10548("Health", health);
    }

    protected @Nullable class_3414 method_6011(class_1282 source) {
        return null;
    }

    protected @Nullable class_3414 method_6002() {
        return null;
    }

    /** Pushes the other entity away (the stand-in moves no one). */
    protected void method_6087(class_1297 other) {
    }

    protected boolean method_29920() {
        return false;
    }

    public static class_1304 method_56079(class_1268 hand) {
        return hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171;
    }

    private final java.util.Map<class_6880<class_1320>, class_1324> attributes = new java.util.HashMap<>();

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.computeIfAbsent(attribute, a -> {
            class_1324 instance = new class_1324(a.comp_349());
            class_5132 defaults = net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry.get(method_5864());
            if (defaults != null && defaults.base(a) != null) {
                instance.method_6192(defaults.base(a));
            }
            return instance;
        });
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(method_56079(hand));
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        method_5673(method_56079(hand), stack);
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    public class_1799 method_6079() {
        return method_5998(class_1268.field_5810);
    }

    @Override
    public boolean method_5863() {
        return !method_31481();
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float value) {
        this.health = Math.max(0.0F, Math.min(value, method_6063()));
    }

    public float method_6063() {
        return 20.0F;
    }

    @Override
    public boolean method_5805() {
        return !method_31481() && health > 0.0F;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source) || dead || health <= 0.0F) {
            return false;
        }
        if (!method_37908().field_9236 && !ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        // Just hurt: only the part of a stronger hit beyond the last one gets through.
        float dealt = amount;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) {
                return false;
            }
            dealt = amount - lastHurt;
        } else {
            invulnerableTime = 20;
        }
        this.lastHurt = amount;
        method_6033(health - dealt);
        if (health <= 0.0F && ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, dealt) && !method_6095(source)) {
            method_6078(source);
        }
        return true;
    }

    /** Whether something held saves the entity from this death (the stand-in knows no totem). */
    private boolean method_6095(class_1282 source) {
        return false;
    }

    public void method_6078(class_1282 source) {
        if (!dead) {
            this.dead = true;
            if (!(this instanceof class_1657)) {
                method_5650(class_5529.field_26998);
            }
        }
    }

    protected int method_23329(float fallDistance, float multiplier) {
        return (int) Math.ceil((fallDistance - 3.0F) * multiplier);
    }

    @Override
    public boolean method_5747(float fallDistance, float multiplier, class_1282 source) {
        int damage = method_23329(fallDistance, multiplier);
        if (damage > 0) {
            method_5643(source, damage);
            return true;
        }
        return false;
    }

    /** Leaving a vehicle puts the entity where the vehicle lets it off. */
    @Override
    public void method_5848() {
        class_1297 vehicle = method_5854();
        super.method_5848();
        if (vehicle != null) {
            class_243 at = vehicle.method_24829(this);
            method_5814(at.field_1352, at.field_1351, at.field_1350);
        }
    }

    // Mob effects: a stronger or, as strong, a longer instance replaces the current one.

    public boolean method_6092(class_1293 instance) {
        class_1293 current = effects.get(instance.method_5579());
        if (current != null && !instance.replaces(current)) {
            return false;
        }
        effects.put(instance.method_5579(), instance);
        return true;
    }

    public @Nullable class_1293 method_6112(class_6880<class_1291> effect) {
        return effects.get(effect);
    }

    public boolean method_6059(class_6880<class_1291> effect) {
        return effects.containsKey(effect);
    }

    public boolean method_6016(class_6880<class_1291> effect) {
        return effects.remove(effect) != null;
    }

    public boolean method_6012() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    // Using an item over time (eating, drawing, charging, blocking).

    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (!stack.method_7960() && !method_6115()) {
            this.activeHand = hand;
            this.activeItem = stack;
            this.useTimeLeft = stack.method_7935(this);
        }
    }

    /** Eats the food: one of the stack is used up (not by a creative player). */
    public class_1799 method_18866(class_1937 level, class_1799 stack, class_4174 food) {
        stack.method_57008(1, this);
        return stack;
    }

    public boolean method_6115() {
        return !activeItem.method_7960();
    }

    public @Nullable class_1268 method_6058() {
        return activeHand;
    }

    public class_1799 method_6030() {
        return activeItem;
    }

    /** Lets go of the item in use: the item hears how much use time was left. */
    public void method_6075() {
        if (method_6115()) {
            activeItem.method_7909().method_7840(activeItem, method_37908(), this, useTimeLeft);
        }
        method_6021();
    }

    public void method_6021() {
        this.activeHand = null;
        this.activeItem = class_1799.field_8037;
        this.useTimeLeft = 0;
    }

    private void tickActiveItem() {
        if (!method_6115()) {
            return;
        }
        if (activeItem != method_5998(activeHand)) {
            method_6021();
            return;
        }
        activeItem.method_7909().method_7852(method_37908(), this, activeItem, useTimeLeft);
        if (--useTimeLeft == 0 && !method_37908().field_9236 && !activeItem.method_7909().method_7838(activeItem)) {
            method_6122(activeHand, activeItem.method_7909().method_7861(activeItem, method_37908(), this));
            method_6021();
        }
    }

    public boolean method_6039() {
        return method_6115() && activeItem.method_7909().method_7853(activeItem) == class_1839.field_8949
                && activeItem.method_7935(this) - useTimeLeft >= 5;
    }

    /** Whether a shield held up faces where the damage comes from. */
    public boolean method_6061(class_1282 source) {
        class_243 from = source.method_5510();
        if (!method_6039() || from == null) {
            return false;
        }
        double yaw = Math.toRadians(method_36454());
        class_243 toward = method_19538().method_1020(from);
        toward = new class_243(toward.field_1352, 0.0, toward.field_1350).method_1029();
        return toward.field_1352 * -Math.sin(yaw) + toward.field_1350 * Math.cos(yaw) < 0.0;
    }

    // Gliding: an elytra worn, or a mod's custom gliding (Fabric's EntityElytraEvents.CUSTOM).

    public boolean method_6128() {
        return fallFlying;
    }

    public int method_6003() {
        return fallFlyingTicks;
    }

    private void tickFallFlying() {
        if (fallFlying && !method_37908().field_9236) {
            fallFlying = !method_24828() && !method_5765() && !method_6059(class_1294.field_5902) && canFallFly(true);
        }
    }

    /** A usable elytra worn on the chest, or a mod's custom gliding (tickElytra: while already gliding). */
    protected boolean canFallFly(boolean tickElytra) {
        class_1799 chest = method_6118(class_1304.field_6174);
        return chest.method_7909() instanceof class_1770 && class_1770.method_7804(chest)
                || EntityElytraEvents.CUSTOM.invoker().useCustomElytra(this, tickElytra);
    }

    public boolean method_6101() {
        return method_37908().method_8320(method_24515()).method_26164(class_3481.CLIMBABLE);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_37908().field_9236) {
            for (class_1293 instance : List.copyOf(effects.values())) {
                if (!instance.tick(this)) {
                    effects.remove(instance.method_5579(), instance);
                }
            }
        }
        tickActiveItem();
        tickFallFlying();
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
        if (!method_37908().field_9236 || this instanceof class_1657) {
            method_6091();
        }
        fallFlyingTicks = fallFlying ? fallFlyingTicks + 1 : 0;
    }

    /** Moves by its motion, falling unless it floats, then slows down. */
    public void method_6091() {
        if (method_5765()) {
            return;
        }
        class_243 motion = method_18798();
        if (!method_5740() && !method_6101()) {
            motion = motion.method_1031(0, -0.08, 0);
        }
        method_18799(motion);
        method_5784(class_1313.field_6308, motion);
        class_243 after = method_18798();
        double friction = method_24828() ? 0.6 * 0.91 : 0.91;
        method_18800(after.field_1352 * friction, (after.field_1351) * 0.98, after.field_1350 * friction);
    }
}
