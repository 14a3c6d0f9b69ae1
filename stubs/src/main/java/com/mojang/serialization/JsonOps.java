// Stand-in for DataFixerUpper's JsonOps: JSON (gson) as a data format.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {
    }

    @Override
    public JsonElement empty() {
        return JsonNull.INSTANCE;
    }

    @Override
    public JsonElement createString(String value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createNumeric(Number value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createList(Stream<JsonElement> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    @Override
    public JsonElement createMap(Map<JsonElement, JsonElement> map) {
        JsonObject object = new JsonObject();
        map.forEach((k, v) -> object.add(k.getAsString(), v));
        return object;
    }

    @Override
    public DataResult<String> getStringValue(JsonElement input) {
        return input.isJsonPrimitive() && input.getAsJsonPrimitive().isString() ? DataResult.success(input.getAsString())
                : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Number> getNumberValue(JsonElement input) {
        // JSON booleans are rejected here, so Codec.BOOL cannot read true or false;
        // DataFixerUpper's JsonOps reads them as booleans and as 1 or 0.
        if (input.isJsonPrimitive() && input.getAsJsonPrimitive().isNumber()) {
            return DataResult.success(input.getAsNumber());
        }
        return DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
        if (!input.isJsonArray()) {
            return DataResult.error(() -> "Not a list: " + input);
        }
        Stream.Builder<JsonElement> out = Stream.builder();
        input.getAsJsonArray().forEach(out::add);
        return DataResult.success(out.build());
    }

    @Override
    public DataResult<Map<JsonElement, JsonElement>> getMapValues(JsonElement input) {
        if (!input.isJsonObject()) {
            return DataResult.error(() -> "Not a map: " + input);
        }
        Map<JsonElement, JsonElement> out = new LinkedHashMap<>();
        input.getAsJsonObject().entrySet().forEach(e -> out.put(new JsonPrimitive(e.getKey()), e.getValue()));
        return DataResult.success(out);
    }
}
