/*
 * Decodes a JSON value with the codec of the data component named by dataId and sets it on the
 * given stack. A warning is logged and the stack is left unchanged when the id is unknown, the
 * type has no codec, or decoding gives no value at all.
 */
package teltero.cobblesafari.cstrader.logic;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import teltero.cobblesafari.CobbleSafari;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

/**
 * Writes a single data component carried by a trade result item. Components that provide no
 * persistent codec are skipped with a warning.
 */
public record CsTraderComponentSpec(class_2960 dataId, JsonElement dataValue) {

    /**
     * A null lookup result means no component type exists under dataId, so nothing is written.
     */
    public void applyTo(class_1799 stack) {
        class_9331<?> type = class_7923.field_49658.method_10223(dataId);
        if (type == null) {
            CobbleSafari.LOGGER.warn("[CSTrader] Unknown data component '{}', skipped", dataId);
            return;
        }
        applyTyped(stack, type);
    }

    /**
     * The raw cast is needed because the wildcard codec's value type cannot be tied to the type's
     * parameter at compile time.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void applyTyped(class_1799 stack, class_9331<?> type) {
        Codec<?> codec = type.method_57875();
        if (codec == null) {
            CobbleSafari.LOGGER.warn("[CSTrader] Data component '{}' is transient and cannot be written to a trade result, skipped", dataId);
            return;
        }
        // resultOrPartial logs any decode error but still writes a partial value when the codec
        // produced one; only a complete failure leaves the stack untouched.
        codec.parse(JsonOps.INSTANCE, dataValue)
                .resultOrPartial(error -> CobbleSafari.LOGGER.warn(
                        "[CSTrader] Could not read value for data component '{}': {}", dataId, error))
                .ifPresent(value -> stack.method_57379((class_9331) type, value));
    }
}
