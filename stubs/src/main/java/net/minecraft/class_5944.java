// Stand-in for Minecraft's ShaderProgram (class_5944): a named shader; nothing is compiled. A core
// shader read from its JSON (shaders/core/<name>.json) keeps the uniforms that file declares.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class class_5944 {
    private final String name;
    private final Map<String, class_278> uniforms = new HashMap<>();

    public class_5944(String name) {
        this.name = name;
    }

    /** Reads the core shader's JSON from the client's resources; a missing file fails as in the game (host helper). */
    public class_5944(class_3300 resources, class_2960 id) throws IOException {
        this(id.toString());
        try (Reader reader = new InputStreamReader(resources.open(class_2960.method_60655(id.method_12836(), "shaders/core/" + id.method_12832() + ".json")), StandardCharsets.UTF_8)) {
            for (JsonElement uniform : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("uniforms")) {
                uniforms.put(uniform.getAsJsonObject().get("name").getAsString(), new class_278());
            }
        }
    }

    /** The declared uniform, or a default that keeps what is set on it for nobody. */
    public class_278 method_35785(String name) {
        // An unknown name gives a throwaway uniform here, while Minecraft returns null.
        return uniforms.getOrDefault(name, new class_278());
    }

    @Override
    public String toString() {
        return name;
    }
}
