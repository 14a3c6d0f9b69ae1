/*
 * Drives the config screens that open on the client after a block use or a command. The test
 * clicks and types into their widgets, picked by type and index, and then checks what reached the
 * server: JSON config files, block entity fields and block state properties. Each test starts its
 * own Host, either directly or through useNewBlock, and the shared stop hook shuts it down
 * afterwards. Widget indices count only widgets of the clicked type, in the screen's order, so
 * adding or reordering widgets of that type shifts them.
 */
package teltero.cobblesafari.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE;

import java.nio.file.Path;
import java.util.List;

import teltero.cobblesafari.GameDir;
import teltero.cobblesafari.Hosts;
import teltero.cobblesafari.block.csboss.CsBossMimicBlock;
import teltero.cobblesafari.block.csboss.CsBossMimicBlockEntity;
import teltero.cobblesafari.block.misc.LostItemBlock;
import teltero.cobblesafari.block.misc.LostItemBlockEntity;
import teltero.cobblesafari.block.misc.LostItemSkin;
import teltero.cobblesafari.block.pokestatue.CreativeStatueBlockEntity;
import teltero.cobblesafari.client.screen.CsBossMimicConfigScreen;
import teltero.cobblesafari.client.screen.LostItemConfigScreen;
import teltero.cobblesafari.client.screen.PokeStatueConfigScreen;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_4286;
import net.minecraft.class_5676;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** Client side: the config screens the server opens save what the player sets through their widgets. */
class ConfigScreensTest {
    /**
     * The block under test always sits at this one position. useNewBlock places it here, and every
     * later use and block entity lookup targets the same spot.
     */
    private static final class_2338 BLOCK = new class_2338(2, 64, 0);

    /**
     * JUnit creates a fresh folder for each test. Only the onboarding test hands it to gameDir
     * through use().
     */
    @TempDir
    Path dir;
    /**
     * RegisterExtension lets JUnit run the extension's hooks around each test; config() reads the
     * JSON files through it.
     */
    @RegisterExtension
    final GameDir gameDir = new GameDir();
    private Host host;

    @AfterEach
    void stop() {
        // Every test assigns host before doing anything else, so the host that test started is the
        // one stopped here.
        host.stop();
    }

    /** A creative player (sneaking or not) with the block placed in front of them, used with an empty hand. */
    private void useNewBlock(java.util.function.Supplier<net.minecraft.class_2248> block, boolean sneaking) {
        host = Hosts.startWithPlaced(block, BLOCK);
        // The sneaking flag is set before the use, so it is in force when the block handles the
        // use. The statue test passes true; the others pass false.
        host.player.method_5660(sneaking);
        // Uses the empty stack field_8037 on BLOCK; this use is what opens the block's config
        // screen.
        host.use(class_1799.field_8037, BLOCK, class_2350.field_11036);
        // One tick lets the screen the use opens be in place before the caller checks field_1755.
        host.tick(1);
    }

    /**
     * Reads a boolean by a slash-separated key path. For example,
     * "onboardingState/legendariesAndMythicals" descends into the onboardingState object and
     * returns its legendariesAndMythicals value.
     */
    private boolean config(String file, String path) throws Exception {
        var json = gameDir.readConfig(file);
        // The -1 limit keeps trailing empty segments, so a path ending in "/" looks up an empty
        // key instead of dropping it.
        for (String key : path.split("/", -1)) {
            // The first value that is not an object ends the walk, even if more segments remain. A
            // missing key makes Gson's get return null, and this line then throws a
            // NullPointerException.
            if (!json.get(key).isJsonObject()) {
                return json.get(key).getAsBoolean();
            }
            json = json.getAsJsonObject(key);
        }
        // Reached only when every segment named an object, so the path never led to a boolean.
        throw new IllegalArgumentException(path);
    }

    @Test
    void theOnboardingCommandsScreenSavesItsTicksAndEscSavesNothingButHintsTheRerun() throws Exception {
        // Switches the game directory to the temporary folder before the host starts.
        gameDir.use(dir);
        host = Host.start();
        host.command("/cobblesafari onboarding");
        host.tick(1);
        // Ticks class_4286 widgets 0 and 4, then presses button 0. The null screen right after
        // shows that this button saves and closes.
        Screens.click(host, class_4286.class, 0);
        Screens.click(host, class_4286.class, 4);
        Screens.click(host, class_4185.class, 0);
        assertNull(host.client.field_1755);
        // One tick lets the save land before the config files are read back.
        host.tick(1);
        assertTrue(config("misc.json", "onboardingState/legendariesAndMythicals"));
        assertFalse(config("portal_spawns.json", "enabled"));

        // The second round toggles widget 4 again but leaves with escape. portal_spawns.json still
        // reads false, so the toggle was not saved.
        host.command("/cobblesafari onboarding");
        host.tick(1);
        Screens.click(host, class_4286.class, 4);
        host.pressKey(GLFW_KEY_ESCAPE);
        host.tick(1);
        assertFalse(config("portal_spawns.json", "enabled"));
        // The hint must be the last chat message the client received.
        assertEquals("You can choose these settings later with /cobblesafari onboarding.", host.client.field_1724.messages.getLast());
    }

    @Test
    void theStatueScreenSavesTheTypedSpeciesTheWrappedModeAndTheStepperValue() {
        useNewBlock(() -> ModBlocks.CREATIVE_STATUE, true);
        assertInstanceOf(PokeStatueConfigScreen.class, host.client.field_1755);
        // The typed text goes to the focused field, and the species must end up as pikachu.
        host.type("pikachu");
        // Buttons 0, 7 and 9 produce mode 2, progress 0.1F and a fixed animation. The null check
        // right after shows that button 9 also closes the screen.
        Screens.click(host, class_4185.class, 0);
        Screens.click(host, class_4185.class, 7);
        Screens.click(host, class_4185.class, 9);
        assertNull(host.client.field_1755);
        host.tick(1);
        CreativeStatueBlockEntity statue = (CreativeStatueBlockEntity) host.overworld().method_8321(BLOCK);
        // The four values are compared as one list, so a failure shows all of them at once.
        assertEquals(List.of("pikachu", 2, 0.1F, true), List.of(statue.getSpecies(), statue.getMode(), statue.getProgress(), statue.isAnimationFixed()));
    }

    @Test
    void theMimicScreenSavesTheTypedBlockAndMode() {
        useNewBlock(() -> ModBlocks.CSBOSS_MIMIC, false);
        assertInstanceOf(CsBossMimicConfigScreen.class, host.client.field_1755);
        host.type("minecraft:stone");
        // One step on the class_5676 widget, then button 1, must leave the stone state resolved
        // and the block state in SHOW_IN_BATTLE.
        Screens.click(host, class_5676.class, 0);
        Screens.click(host, class_4185.class, 1);
        host.tick(1);
        CsBossMimicBlockEntity mimic = (CsBossMimicBlockEntity) host.overworld().method_8321(BLOCK);
        assertEquals(class_2246.field_10340.method_9564(), mimic.getResolvedMimicState());
        assertEquals(CsBossMimicBlock.Mode.SHOW_IN_BATTLE, CsBossMimicBlock.Mode.of(host.overworld().method_8320(BLOCK)));
    }

    /**
     * Opens the lost item screen and cycles its first class_5676 widget twice, which callers
     * expect to land on item mode. The block entity fetched here is read again after later saves.
     */
    private LostItemBlockEntity lostItemScreenInItemMode() {
        useNewBlock(() -> ModBlocks.LOST_ITEM, false);
        assertInstanceOf(LostItemConfigScreen.class, host.client.field_1755);
        Screens.click(host, class_5676.class, 0);
        Screens.click(host, class_5676.class, 0);
        return (LostItemBlockEntity) host.overworld().method_8321(BLOCK);
    }

    /**
     * Writes the block entity's config into a new compound, using the overworld's registry access,
     * and reads its LootItem string. An unset item reads as "".
     */
    private String lootItem(LostItemBlockEntity lostItem) {
        class_2487 config = new class_2487();
        lostItem.writeConfig(config, host.overworld().method_30349());
        return config.method_10558("LootItem");
    }

    @Test
    void theLostItemScreenSavesTheSkinTheItemModeAndTypedItemThenTheSneakUseSetsTheLootItem() {
        LostItemBlockEntity lostItem = lostItemScreenInItemMode();
        // The skin is read before any click, so the check below can expect the one before it.
        LostItemSkin skin = host.overworld().method_8320(BLOCK).method_11654(LostItemBlock.SKIN);
        // Button 0 steps the skin back once, matching skin.prev() below.
        Screens.click(host, class_4185.class, 0);
        // Focuses text field 8, which receives the item id typed next.
        Screens.click(host, class_342.class, 8);
        host.type("minecraft:stick");
        // Button 3 saves, and the tick after it lets the save reach the block.
        Screens.click(host, class_4185.class, 3);
        host.tick(1);
        assertEquals(skin.prev(), host.overworld().method_8320(BLOCK).method_11654(LostItemBlock.SKIN));
        assertEquals(List.of(LostItemBlockEntity.MODE_ITEM, "minecraft:stick"), List.of(lostItem.getMode(), lootItem(lostItem)));

        // A sneaking use with five apples follows. Mining the block later in survival must give
        // back exactly 5 apples, which shows the sneak use stored that stack as the loot.
        host.player.method_5660(true);
        host.use(new class_1799(class_1802.APPLE, 5), BLOCK, class_2350.field_11036);
        // Sneaking is cleared before mining, so the pickaxe use is not another sneak use.
        host.player.method_5660(false);
        host.gameMode("survival");
        host.use(new class_1799(class_1802.IRON_PICKAXE), BLOCK, class_2350.field_11036);
        assertEquals(5, host.player.method_31548().method_18861(class_1802.APPLE));
    }

    @Test
    void theLostItemScreenRefusesLettersInNumbersAndKeepsItsItemForAnUnknownIdAndOnlyACreativeSaveCounts() {
        LostItemBlockEntity lostItem = lostItemScreenInItemMode();
        // Text field 10 holds "1"; typing a letter into it leaves "1" unchanged.
        Screens.click(host, class_342.class, 10);
        host.type("x");
        assertEquals("1", Screens.widgets(host, class_342.class).get(10).method_1882());
        Screens.click(host, class_342.class, 8);
        // An unknown id is saved with item mode, yet LootItem stays "", so no item is kept for it.
        host.type("minecraft:nothing");
        Screens.click(host, class_4185.class, 3);
        host.tick(1);
        assertEquals(List.of(LostItemBlockEntity.MODE_ITEM, ""), List.of(lostItem.getMode(), lootItem(lostItem)));

        // Reopens the screen while still creative, then switches to survival before saving.
        // Although the mode widget is cycled, the mode stays MODE_ITEM, so a save from a
        // non-creative player is not applied.
        host.use(class_1799.field_8037, BLOCK, class_2350.field_11036);
        host.tick(1);
        host.gameMode("survival");
        Screens.click(host, class_5676.class, 0);
        Screens.click(host, class_4185.class, 3);
        host.tick(1);
        assertEquals(LostItemBlockEntity.MODE_ITEM, lostItem.getMode());
    }
}
