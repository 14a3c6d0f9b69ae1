/*
 * Shared setup and actions for the boss tests. start places the anchor and uses it, all lists the
 * live entities of one type, and throwBalmAt turns the player toward a point and uses a balm.
 * Every method drives the single player of the Host. throwBalmAt always ends with 10 ticks, so the
 * throw has played out before the caller asserts.
 */
package teltero.cobblesafari.csboss;

import java.util.List;

import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.init.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

import standin.Host;

/** Test helper: an arena on the host's stone floor, its anchor at the centre, the player 2 blocks east. */
public final class BossArena {
    /**
     * The anchor's position; it is placed by using the item against the block below it.
     */
    static final class_2338 TRIGGER = new class_2338(0, 64, 0);

    private BossArena() {
    }

    /** Places the anchor (set to the boss id, unless null) and uses it with an empty hand. */
    public static void start(Host host, String bossId) {
        // The player's position is reset first, so every arena starts with the player 2 blocks
        // east of the anchor.
        host.player.method_5814(2.5, 64, 0.5);
        host.use(new class_1799(ModBlocks.CSBOSS_TRIGGER), TRIGGER.method_10074(), class_2350.field_11036);
        // With null, the anchor keeps the boss it has when placed, which BossBattleTest shows is
        // hooh.
        if (bossId != null) {
            class_2487 tag = new class_2487();
            tag.method_10582("Boss", bossId);
            // The Boss id is loaded into the anchor's block entity before the anchor is used,
            // because using it is what starts the battle.
            host.overworld().method_8321(TRIGGER).method_58690(tag, host.overworld().method_30349());
        }
        host.use(class_1799.field_8037, TRIGGER, class_2350.field_11036);
    }

    /**
     * Keeps entities of the type that pass the method_31481 filter, in the level's order; the
     * tests take get(0) as the one to act on.
     */
    public static <T extends class_1297> List<T> all(Host host, Class<T> type) {
        return host.overworld().entities().stream().filter(e -> type.isInstance(e) && !e.method_31481()).map(type::cast).toList();
    }

    /** The player throws a balm straight at the point. */
    static void throwBalmAt(Host host, class_243 target) {
        class_3222 player = host.player;
        // d points from the player to the target.
        class_243 d = target.method_1020(player.method_33571());
        // Yaw from atan2(-x, z): a target straight along +z gives 0 degrees, and one straight
        // along +x gives -90.
        player.method_36456((float) Math.toDegrees(Math.atan2(-d.field_1352, d.field_1350)));
        // Pitch is minus the elevation angle, so a target above the player gives a negative pitch
        // and one level with it gives 0.
        player.method_36457((float) -Math.toDegrees(Math.atan2(d.field_1351, Math.hypot(d.field_1352, d.field_1350))));
        player.method_6122(class_1268.field_5808, new class_1799(ModItems.BALM));
        player.field_13974.useItem(class_1268.field_5808);
        // Ten ticks let the thrown balm fly and hit before the caller checks.
        host.tick(10);
    }
}
