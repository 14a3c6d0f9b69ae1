/*
 * A JUnit extension that points the game-folder system property at a per-test folder and restores
 * it after each test. The config helpers resolve paths under the folder given to use. Call use
 * first, or the helpers throw on a null dir. The earlier value is captured when the field
 * initialiser runs, before any test code.
 */
package teltero.cobblesafari;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * Test helper (register it with {@code @RegisterExtension}): points the game folder, the
 * standin.gameDir property the hosts read their configs from, at a test's own folder, and puts the
 * one before back after the test, once its {@code @AfterEach} methods have run.
 */
public final class GameDir implements AfterEachCallback {
    private static final String PROPERTY = "standin.gameDir";

    /**
     * Holds whatever the property was when this extension instance was created, possibly null.
     */
    private final String before = System.getProperty(PROPERTY);
    private Path dir;

    /** Hosts started from now on use dir as their game folder. */
    public void use(Path dir) {
        this.dir = dir;
        System.setProperty(PROPERTY, dir.toString());
    }

    /** Writes config/cobblesafari/name in the folder, for the next host to read. */
    public void writeConfig(String name, String json) throws IOException {
        Path file = config(name);
        // Missing parent folders are created first so the write succeeds in a fresh folder, and an
        // existing file is overwritten.
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    /** Reads config/cobblesafari/name as the mod saved it in the folder. */
    public JsonObject readConfig(String name) throws IOException {
        // Throws if the file is missing or if its top-level JSON is not an object.
        return JsonParser.parseString(Files.readString(config(name))).getAsJsonObject();
    }

    private Path config(String name) {
        return dir.resolve("config/cobblesafari/" + name);
    }

    @Override
    public void afterEach(ExtensionContext context) {
        // When there was no earlier value, "run" is written instead of clearing the property. This
        // restore happens even if use was never called.
        System.setProperty(PROPERTY, before == null ? "run" : before);
    }
}
