package teltero.cobblesafari.client.renderer;

import java.util.List;
import java.util.function.Function;

import net.minecraft.class_1087;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Standalone models of the lost item block, looked up by id once a lookup
 * has been set.
 */
public final class LostItemModels {

    /**
     * Drawn by the lost item renderer for the floating aura.
     */
    public static final class_2960 FLOATING_AURA =
            class_2960.method_60655("cobblesafari", "block/lost_item_floating_aura");

    /** All additionally-loaded standalone models. */
    public static final List<class_2960> STANDALONE = List.of(
            FLOATING_AURA);

    /**
     * Stays null until set; until then get returns the missing model for every id.
     */
    private static Function<class_2960, class_1087> standaloneLookup;

    private LostItemModels() {}

    /** Sets the function used by {@link #get} to find a standalone's baked model. */
    public static void setStandaloneLookup(Function<class_2960, class_1087> lookup) {
        // Replaces any earlier lookup and affects only later calls to get.
        standaloneLookup = lookup;
    }

    /** The baked model for a standalone; the missing model while no lookup is set. */
    public static class_1087 get(class_2960 id) {
        return standaloneLookup != null
                ? standaloneLookup.apply(id)
                : class_310.method_1551().method_1554().method_4744();
    }
}
