// Stand-in for Minecraft's Player (class_1657): abilities (creative, flying), the inventory and
// selected slot, the open menu, messages, stats and cooldowns.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A player with the invulnerable ability is immune to every source here, while Minecraft still
 * lets sources that bypass invulnerability hurt it and also checks the game rules for drowning,
 * fall, fire and freeze damage. method_7328 ignores its flag and drops through method_5775, while
 * Minecraft throws the stack out from the player with a pickup delay.
 */
public abstract class class_1657 extends class_1309 {
    public static final class_1299<class_1657> TYPE = class_2378.method_10230(class_7923.field_41177, class_2960.method_60656("player"),
            class_1299.class_1300.<class_1657>method_5903((type, level) -> null, class_1311.field_17715).method_17687(0.6F, 1.8F).method_5905("player"));

    private final GameProfile gameProfile;
    private final class_1656 abilities = new class_1656();
    private final class_1661 inventory = new class_1661(this);
    private final class_1796 cooldowns = new class_1796();
    private final class_1702 food = new class_1702();
    private final Map<class_3445<?>, Integer> stats = new HashMap<>();
    /** Messages shown to this player, as text (host record). */
    public final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    /** The menu the player has open (null: none but the player's own inventory). */
    public class_1703 field_7512;

    /** Which skin layers show. */
    public static final class_2940<Byte> field_7518 = class_2945.method_12791(class_1657.class, class_2943.field_13319);

    protected class_1657(class_1937 level, GameProfile profile) {
        super(TYPE, level);
        this.gameProfile = profile;
        this.field_6021 = profile.getId();
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(field_7518, (byte) 0);
    }

    public GameProfile method_7334() {
        return gameProfile;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(gameProfile.getName());
    }

    /** Opens the menu (the game's openMenu, given the menu rather than its provider): the menu open before is closed first. */
    public void openMenu(class_1703 menu, class_2561 title) {
        if (field_7512 != null) {
            method_7346();
        }
        field_7512 = menu;
    }

    /** Closes the open menu: it is removed, and the player is back to its own inventory. */
    public void method_7346() {
        class_1703 menu = field_7512;
        field_7512 = null;
        if (menu != null) {
            menu.method_7595(this);
        }
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1796 method_7357() {
        return cooldowns;
    }

    public class_1702 method_7344() {
        return food;
    }

    /** Starts gliding when in the air with a usable elytra, or a mod's custom gliding (Fabric). */
    public boolean method_23668() {
        if (method_24828() || fallFlying || method_5799() || method_6059(class_1294.field_5902)) {
            return false;
        }
        if (canFallFly(false)) {
            this.fallFlying = true;
            return true;
        }
        return false;
    }

    /** Whether the player wants to leave its vehicle: it sneaks. */
    public boolean method_21824() {
        return method_5715();
    }

    /** Riding: a player who wants to get off leaves the vehicle (on the server). */
    @Override
    public void method_5842() {
        if (!method_37908().field_9236 && method_21824() && method_5765()) {
            method_5848();
            method_5660(false);
            return;
        }
        super.method_5842();
    }

    /** Eating fills the food level and saturation first. */
    @Override
    public class_1799 method_18866(class_1937 level, class_1799 stack, class_4174 eaten) {
        food.method_7580(Math.min(20, food.method_7586() + eaten.nutrition()));
        food.method_7581(Math.min(food.method_7586(), food.method_7589() + eaten.saturation()));
        return super.method_18866(level, stack, eaten);
    }

    public boolean method_7337() {
        return abilities.field_7477;
    }

    public boolean method_7294() {
        return abilities.field_7476;
    }

    public boolean method_21823() {
        return method_5715();
    }

    @Override
    public boolean method_5679(class_1282 source) {
        return super.method_5679(source) || abilities.field_7480;
    }

    @Override
    public boolean method_5740() {
        return abilities.field_7479 || super.method_5740();
    }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        if (hand == class_1268.field_5808) {
            return inventory.field_7547.get(inventory.field_7545);
        }
        return super.method_5998(hand);
    }

    @Override
    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) {
            inventory.field_7547.set(inventory.field_7545, stack);
        } else {
            super.method_6122(hand, stack);
        }
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return slot == class_1304.field_6173 ? method_5998(class_1268.field_5808) : super.method_6118(slot);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) {
            method_6122(class_1268.field_5808, stack);
        } else {
            super.method_5673(slot, stack);
        }
    }

    public void method_7353(class_2561 message, boolean actionBar) {
        messages.add((actionBar ? "[actionbar] " : "") + message.getString());
    }

    public void method_17356(class_3414 sound, class_3419 source, float volume, float pitch) {
        method_37908().events.add("sound " + sound.method_14833() + " to " + method_7334().getName());
    }

    public void method_7259(class_3445<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    public void method_7339(class_2960 customStat, int amount) {
        stats.merge(class_3468.field_15419.method_14956(customStat), amount, Integer::sum);
    }

    public void method_7281(class_2960 customStat) {
        method_7339(customStat, 1);
    }

    public int statValue(class_3445<?> stat) {
        return stats.getOrDefault(stat, 0);
    }

    public class_1542 method_7328(class_1799 stack, boolean thrownRandomly) {
        return method_5775(stack);
    }

    public boolean method_7270(class_1799 stack) {
        return inventory.method_7394(stack);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        cooldowns.tick();
        class_1661 inventory = method_31548();
        for (int i = 0; i < inventory.field_7547.size(); i++) {
            class_1799 stack = inventory.field_7547.get(i);
            if (!stack.method_7960()) {
                stack.method_7909().method_7888(stack, method_37908(), this, i, i == inventory.field_7545);
            }
        }
        for (class_1304 slot : class_1661.ARMOR_SLOTS) {
            class_1799 stack = method_6118(slot);
            if (!stack.method_7960()) {
                stack.method_7909().method_7888(stack, method_37908(), this, slot.ordinal(), false);
            }
        }
    }
}
