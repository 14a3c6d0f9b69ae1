/*
 * Reads and writes the mod's JSON config files in a folder named by CobbleSafari.MOD_ID inside
 * Fabric's config directory, using one shared Gson. read falls back to the supplied defaults
 * whenever the file is missing, empty or unreadable. write creates the folder first. Both methods
 * only log failures, so a broken file never reaches the caller as an exception.
 */
package teltero.cobblesafari.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

import teltero.cobblesafari.CobbleSafari;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The mod's config files: JSON under config/cobblesafari/, written and read with gson.
 */
public final class ConfigFiles {

    /**
     * Pretty printing writes indented, multi-line JSON. One instance serves every file.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private ConfigFiles() {}

    /** Where the config file of that name lives: config/cobblesafari/&lt;name&gt; in the game folder. */
    public static Path path(String name) {
        return FabricLoader.getInstance().getConfigDir().resolve(CobbleSafari.MOD_ID).resolve(name);
    }

    /**
     * The values in the file. Without a readable file, the defaults; keys the file lacks keep the
     * defaults that the type's constructor sets.
     */
    public static <T> T read(String name, Class<T> type, Supplier<T> defaults) {
        Path file = path(name);
        // A missing path, or a directory standing where the file should be, skips parsing and
        // returns a fresh default.
        if (!Files.isRegularFile(file)) {
            return defaults.get();
        }
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            T values = GSON.fromJson(reader, type);
            // Gson returns null for an empty file, which also falls back to the defaults.
            return values != null ? values : defaults.get();
        } catch (IOException | RuntimeException e) {
            CobbleSafari.LOGGER.warn("Could not read {}: {}", file, e.toString());
            return defaults.get();
        }
    }

    public static void write(String name, Object values) {
        Path file = path(name);
        try {
            // createDirectories does nothing when the folder already exists, and it lets the first
            // write succeed on a fresh setup.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(values, writer);
            }
        } catch (IOException e) {
            CobbleSafari.LOGGER.warn("Could not write {}: {}", file, e.toString());
        }
    }
}
