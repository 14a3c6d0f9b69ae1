// Stand-in for Minecraft's ResourceManager (class_3300): the data pack files on the classpath
// (data/<ns>/<path>; assets/<ns>/<path> for the client's), found by folder and file test or by id.
package net.minecraft;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;

import standin.Resources;

public class class_3300 {
    private final String root;

    public class_3300() {
        this("data");
    }

    /** A resource manager over the classpath's "data" (server) or "assets" (client) files (host helper). */
    public class_3300(String root) {
        this.root = root;
    }

    public Optional<class_3298> method_14486(class_2960 id) {
        List<URL> files = Resources.all(root + "/" + id.method_12836() + "/" + id.method_12832());
        return files.isEmpty() ? Optional.empty() : Optional.of(new class_3298(files.get(files.size() - 1)));
    }

    public InputStream open(class_2960 id) throws IOException {
        return method_14486(id).orElseThrow(() -> new FileNotFoundException(id.toString())).method_14482();
    }

    public Map<class_2960, class_3298> method_14488(String folder, Predicate<class_2960> filter) {
        Map<class_2960, class_3298> out = new TreeMap<>();
        for (Map.Entry<String, List<URL>> file : Resources.under(root).entrySet()) {
            String[] parts = file.getKey().split("/", 3);
            if (parts.length == 3 && parts[2].startsWith(folder + "/")) {
                class_2960 id = class_2960.method_12829(parts[1] + ":" + parts[2]);
                if (id != null && filter.test(id)) {
                    out.put(id, new class_3298(file.getValue().get(file.getValue().size() - 1)));
                }
            }
        }
        return out;
    }
}
