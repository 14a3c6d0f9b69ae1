/*
 * Sends payloads to the host's player and, after one tick, inspects the client's current screen to
 * see which handler ran. opened() reflects over the open screen's own instance fields, so expected
 * lists follow field declaration order, and Screens.lines reads the text a screen shows. Each test
 * starts and stops its own host. Where a handler only updates whatever is already open, show()
 * sets that screen directly first.
 */
package teltero.cobblesafari.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import teltero.cobblesafari.client.screen.AuspiciousPokeballConfigScreen;
import teltero.cobblesafari.client.screen.AuspiciousPokeballGoldConfigScreen;
import teltero.cobblesafari.client.screen.CsBossTriggerConfigScreen;
import teltero.cobblesafari.client.screen.DistortionStoneBricksRuneScreen;
import teltero.cobblesafari.client.screen.TeleportPadConfigScreen;
import teltero.cobblesafari.client.screen.rotomphone.EmptyPhoneConfirmScreen;
import teltero.cobblesafari.client.screen.rotomphone.RotomPhoneChatScreen;
import teltero.cobblesafari.client.screen.rotomphone.RotomPhoneMenuScreen;
import teltero.cobblesafari.client.screen.rotomphone.RotomPhoneUnionScreen;
import teltero.cobblesafari.client.screen.rotomphone.RotomPhoneWonderScreen;
import teltero.cobblesafari.init.ModBlocks;
import teltero.cobblesafari.network.ChatAppResultPayload;
import teltero.cobblesafari.network.ChatConversationSyncPayload;
import teltero.cobblesafari.network.CloseEmptyPhoneConfirmPayload;
import teltero.cobblesafari.network.CloseTpAcceptPayload;
import teltero.cobblesafari.network.OpenAuspiciousPokeballConfigPayload;
import teltero.cobblesafari.network.OpenAuspiciousPokeballGoldConfigPayload;
import teltero.cobblesafari.network.OpenEmptyPhoneConfirmPayload;
import teltero.cobblesafari.network.OpenLostNoteBookPayload;
import teltero.cobblesafari.network.OpenRotomPhonePayload;
import teltero.cobblesafari.network.OpenRuneEditorPayload;
import teltero.cobblesafari.network.OpenTeleportPadConfigPayload;
import teltero.cobblesafari.network.UnionAppResultPayload;
import teltero.cobblesafari.platform.Services;
import teltero.cobblesafari.underground.UndergroundScreen;
import teltero.cobblesafari.underground.network.UndergroundPayloads;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3872;
import net.minecraft.class_437;
import net.minecraft.class_8710;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Each payload the server sends reaches its client handler through the receivers the client entrypoint registers. */
class ClientNetworkingTest {
    private Host host;

    @BeforeEach
    void start() {
        host = Host.start();
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    private void send(class_8710 payload) {
        // One tick is enough for the payload to be delivered and handled on the client before the
        // next assertion.
        Services.PLATFORM.sendPayloadToPlayer(host.player, payload);
        host.tick(1);
    }

    private void show(class_437 screen) {
        // Sets the screen with no payload involved, so a test can check whether later payloads
        // update it or leave it alone.
        host.client.method_1507(screen);
    }

    /** The open screen's type, then the values it was built with (its own fields, in order). */
    private List<Object> opened() throws IllegalAccessException {
        class_437 screen = host.client.field_1755;
        List<Object> built = new ArrayList<>(List.of(screen.getClass()));
        // Only fields declared by the screen's own class are read, not inherited ones; static
        // fields are skipped so constants stay out of the list.
        for (Field field : screen.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                // setAccessible lets fields that are not public be read.
                field.setAccessible(true);
                built.add(field.get(screen));
            }
        }
        return built;
    }

    @Test
    void openPayloadsOpenTheirScreensWithTheirData() throws IllegalAccessException {
        class_2338 trigger = new class_2338(2, 64, 0);
        // Creative mode lets the player place the boss trigger and open its settings with an
        // empty-hand use; the screen starts with the boss id "cobblesafari:ho_oh".
        host.gameMode("creative");
        host.use(new class_1799(ModBlocks.CSBOSS_TRIGGER), trigger.method_10074(), class_2350.field_11036);
        host.use(class_1799.field_8037, trigger, class_2350.field_11036);
        host.tick(1);
        assertEquals(List.of(CsBossTriggerConfigScreen.class, "cobblesafari:ho_oh"), opened());

        send(new OpenRuneEditorPayload(trigger, "the old words"));
        assertEquals(List.of(DistortionStoneBricksRuneScreen.class, "the old words"), opened());
        send(new OpenRotomPhonePayload(true, "Buzz", true, "retro", false, true));
        // The payload's six values become six fields, but in a different order than the payload
        // gives them: the list follows field declaration order.
        assertEquals(List.of(RotomPhoneMenuScreen.class, "Buzz", true, "retro", false, true, true), opened(), "the wallpaper flag cached first");
        send(new OpenEmptyPhoneConfirmPayload("Buzz", 12, false, "cobblemon:rotom", List.of("wash")));
        assertEquals(List.of(EmptyPhoneConfirmScreen.class, "Buzz", 12, false, "cobblemon:rotom", List.of("wash")), opened());
        // These payloads carry no data the test checks, so only the screen type is asserted.
        // Map.of has no fixed iteration order, which does not matter here because each send
        // replaces the screen.
        Map.of(new OpenAuspiciousPokeballConfigPayload(), AuspiciousPokeballConfigScreen.class,
                new OpenAuspiciousPokeballGoldConfigPayload(), AuspiciousPokeballGoldConfigScreen.class,
                new OpenTeleportPadConfigPayload(), TeleportPadConfigScreen.class,
                new OpenLostNoteBookPayload(new class_1799(class_1802.field_8407)), class_3872.class)
                .forEach((payload, screen) -> {
                    send(payload);
                    assertInstanceOf(screen, host.client.field_1755);
                });
    }

    @Test
    void closeAndResultPayloadsReachOnlyTheirScreenAndCachesFillWhateverIsOpen() {
        send(new OpenEmptyPhoneConfirmPayload("Buzz", 12, true, "cobblemon:rotom", List.of()));
        class_437 confirm = host.client.field_1755;
        // A close payload for another screen must leave the confirm screen open; only its own
        // close payload clears it.
        send(new CloseTpAcceptPayload());
        assertSame(confirm, host.client.field_1755, "another screen's close");
        send(new CloseEmptyPhoneConfirmPayload());
        assertNull(host.client.field_1755);

        // A sync only fills a cache: the chat screen opened after the first sync shows its line,
        // and the second sync shows nothing until ChatAppResultPayload refreshes the screen.
        send(new ChatConversationSyncPayload(List.of("Ash: hello")));
        show(new RotomPhoneChatScreen());
        send(new ChatConversationSyncPayload(List.of("Ash: hello", "Misty: hi")));
        assertEquals(List.of("Ash: hello"), Screens.lines(host));
        send(new ChatAppResultPayload());
        assertEquals(List.of("Ash: hello", "Misty: hi"), Screens.lines(host));

        // A union result reaches only the union screen: the wonder screen stays open, subscreen 2
        // shows "Page 2" and subscreen 4 closes the screen.
        show(new RotomPhoneWonderScreen());
        send(new UnionAppResultPayload(2));
        assertInstanceOf(RotomPhoneWonderScreen.class, host.client.field_1755);
        show(new RotomPhoneUnionScreen());
        send(new UnionAppResultPayload(2));
        assertEquals(List.of("Page 2"), Screens.lines(host));
        send(new UnionAppResultPayload(4));
        assertNull(host.client.field_1755, "subscreen 4 closes the phone");

        // The underground screen is bound to one dig id. A grid update for another id is dropped,
        // while one for this id shows the treasure names synced before it.
        UUID dig = UUID.randomUUID();
        show(new UndergroundScreen(dig));
        send(new UndergroundPayloads.TreasureRegistrySyncPayload(List.of("Helix Fossil")));
        send(new UndergroundPayloads.GridUpdatePayload(UUID.randomUUID()));
        assertEquals(List.of(), Screens.lines(host), "an earlier dig's update is dropped");
        send(new UndergroundPayloads.GridUpdatePayload(dig));
        assertEquals(List.of("Helix Fossil"), Screens.lines(host));
    }
}
