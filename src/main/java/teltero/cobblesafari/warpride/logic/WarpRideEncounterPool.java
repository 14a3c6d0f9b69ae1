package teltero.cobblesafari.warpride.logic;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.List;

import teltero.cobblesafari.onboarding.SpeciesAvailability;

import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

/**
 * The encounter pool of a Warp Ride: weighted entries plus an optional fallback species.
 *
 * <p>{@link #draw} resolves availability itself: an unknown or
 * {@code Species.getImplemented() == false} entry never reaches the caller, it
 * quietly drops out of the weighted draw.
 */
public record WarpRideEncounterPool(List<Entry> entries, @Nullable String fallback) {

    public static final WarpRideEncounterPool EMPTY = new WarpRideEncounterPool(List.of(), null);

    public record Entry(String pokemon, int weight) {}

    /** Result of {@link #draw}. {@code fromFallback} tells the caller that the pool's own entries were bypassed. */
    public record Draw(String pokemon, boolean fromFallback) {}

    public WarpRideEncounterPool {
        // The list is copied, so later changes to the caller's list cannot alter the pool.
        // List.copyOf also throws on a null list or a null entry.
        entries = List.copyOf(entries);
    }

    public boolean isEmpty() {
        // A pool that is not empty can still draw null when none of its species, fallback
        // included, is usable.
        return entries.isEmpty() && fallback == null;
    }

    /**
     * Weighted-random pick among the entries that are actually encounterable right
     * now, falling back to {@link #fallback()} if every entry is filtered out, and
     * returning {@code null} if the fallback itself is missing or filtered out too.
     * "Filtered out" here means not being a real species or still being marked as
     * unimplemented by Cobblemon.
     */
    @Nullable
    public Draw draw(class_5819 random) {
        // Availability is resolved anew on every draw, not cached.
        List<Entry> usable = new ArrayList<>(entries.size());
        int totalWeight = 0;
        for (Entry entry : entries) {
            if (availability(entry.pokemon()) == Availability.USABLE) {
                usable.add(entry);
                totalWeight += entry.weight();
            }
        }
        // This also skips the roll when every usable weight is 0, falling through to the fallback.
        if (totalWeight > 0) {
            int roll = random.method_43048(totalWeight);
            for (Entry entry : usable) {
                // This walks the cumulative weights. With weights 3 then 1, a roll of 0..2 picks
                // the first entry and a roll of 3 picks the second. An entry of weight 0 is never
                // picked.
                roll -= entry.weight();
                if (roll < 0) {
                    return new Draw(entry.pokemon(), false);
                }
            }
        }
        if (fallback != null && availability(fallback) == Availability.USABLE) {
            return new Draw(fallback, true);
        }
        return null;
    }

    /**
     * Whether a species spec resolves at all, and if it does, whether Cobblemon
     * marks it as implemented. Kept separate from {@link #draw} so a pool can be
     * inspected with the same notion of truth.
     */
    public enum Availability {
        USABLE,
        NOT_FOUND,
        NOT_IMPLEMENTED;
    }

    public static Availability availability(String spec) {
        Species species = SpeciesAvailability.resolveSpecies(spec);
        if (species == null) {
            return Availability.NOT_FOUND;
        }
        return species.getImplemented() ? Availability.USABLE : Availability.NOT_IMPLEMENTED;
    }

    @Nullable
    public String fallback() {
        return fallback;
    }
}
