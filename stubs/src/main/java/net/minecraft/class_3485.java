// Stand-in for Minecraft's StructureTemplateManager (class_3485): the structure templates of the data
// packs, read from data/<ns>/structure/<path>.nbt when first asked for.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import standin.NbtFiles;
import standin.Resources;

public class class_3485 {
    private final Map<class_2960, Optional<class_3499>> templates = new HashMap<>();

    /** The template with the id, if a data pack has it (host helper). */
    public Optional<class_3499> template(class_2960 id) {
        return templates.computeIfAbsent(id, key -> {
            List<URL> files = Resources.all("data/" + key.method_12836() + "/structure/" + key.method_12832() + ".nbt");
            if (files.isEmpty()) {
                return Optional.empty();
            }
            try (InputStream in = files.get(files.size() - 1).openStream()) {
                return Optional.of(class_3499.read(NbtFiles.readCompressed(in)));
            } catch (IOException e) {
                throw new UncheckedIOException("Could not read structure " + key, e);
            }
        });
    }
}
