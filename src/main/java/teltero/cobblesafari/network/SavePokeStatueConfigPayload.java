/*
 * Carries a statue configuration and the statue's block position as one payload with its own type
 * id. The writer emits the fields in record order and the reader rebuilds them in exactly that
 * order. PokeStatueConfigServerHandler.handleSave checks the position and permissions before
 * passing the values on.
 */
package teltero.cobblesafari.network;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record SavePokeStatueConfigPayload(
        class_2338 pos,
        int variant,
        String species,
        int mode,
        float scale,
        int color,
        String animation,
        float progress,
        boolean fixed,
        float speed,
        boolean showDummy,
        boolean particles
) implements class_8710 {

    public static final class_8710.class_9154<SavePokeStatueConfigPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "save_pokestatue_config"));

    /**
     * Species strings are capped at 256 characters and animation names at 64, both when writing
     * and when reading.
     */
    private static final int MAX_SPECIES = 256;
    private static final int MAX_ANIMATION = 64;

    public static final class_9139<class_2540, SavePokeStatueConfigPayload> STREAM_CODEC = class_9139.method_56437(
        (buf, p) -> {
            buf.method_10807(p.pos);
            // These ints use the fixed-width writer, matched by readInt below; switching one side
            // to another int encoding would shift every later field.
            buf.method_53002(p.variant);
            buf.method_10788(p.species, MAX_SPECIES);
            buf.method_53002(p.mode);
            // Scale, progress and speed are floats, matched by readFloat in the same positions.
            buf.method_52941(p.scale);
            buf.method_53002(p.color);
            buf.method_10788(p.animation, MAX_ANIMATION);
            buf.method_52941(p.progress);
            buf.method_52964(p.fixed);
            buf.method_52941(p.speed);
            buf.method_52964(p.showDummy);
            buf.method_52964(p.particles);
        },
        buf -> new SavePokeStatueConfigPayload(
            buf.method_10811(),
            buf.readInt(),
            buf.method_10800(MAX_SPECIES),
            buf.readInt(),
            buf.readFloat(),
            buf.readInt(),
            buf.method_10800(MAX_ANIMATION),
            buf.readFloat(),
            buf.readBoolean(),
            buf.readFloat(),
            buf.readBoolean(),
            buf.readBoolean()
        )
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
