// Stand-in for Minecraft's StructureTemplateManager (class_3485): the structure templates of the data
// packs, read from data/<ns>/structure/<path>.nbt when first asked for.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import standin.NbtFiles;

public class class_3485 {
    private final class_3300 resources;
    private final Map<class_2960, Optional<class_3499>> templates = new HashMap<>();

    public class_3485(class_3300 resources) {
        this.resources = resources;
    }

    /** The template with the id, if a data pack has it (host helper). */
    public Optional<class_3499> template(class_2960 id) {
        return templates.computeIfAbsent(id, key -> resources.method_14486(
                class_2960.method_60655(key.method_12836(), "structure/" + key.method_12832() + ".nbt")).map(file -> {
            try (InputStream in = file.method_14482()) {
                return class_3499.read(NbtFiles.readCompressed(in));
            } catch (IOException e) {
                // A read failure throws here, while Minecraft's manager logs it and gives an empty
                // result.
                throw new UncheckedIOException("Could not read structure " + key, e);
            }
        }));
    }
}
