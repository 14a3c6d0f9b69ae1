/*
 * Holds which categories of unimplemented species a wonder trade may hand out, in one shared
 * instance. applyOnboardingPools rebuilds the set from the onboarding state, and save writes the
 * instance to wonder_trade.json through ConfigFiles. The set starts empty.
 */
package teltero.cobblesafari.config;

import java.util.EnumSet;
import java.util.Set;

import teltero.cobblesafari.onboarding.SpeciesAvailability;

/**
 * Settings of the wonder trade, saved to config/cobblesafari/wonder_trade.json.
 */
public final class WonderTradeSettings {

    private static final String FILE = "wonder_trade.json";
    private static final WonderTradeSettings INSTANCE = new WonderTradeSettings();

    /** Kinds of species Cobblemon has not implemented that a wonder trade may still hand out. */
    private final Set<SpeciesAvailability.Category> unimplementedPools = EnumSet.noneOf(SpeciesAvailability.Category.class);

    private WonderTradeSettings() {}

    public static WonderTradeSettings get() {
        return INSTANCE;
    }

    /** The pools follow the onboarding's choice of which unimplemented species may appear. */
    public void applyOnboardingPools(MiscConfig.OnboardingState state) {
        // Clearing first makes the set match the state exactly: a category switched off is
        // removed, and each true flag adds one of the four categories.
        unimplementedPools.clear();
        if (state.legendariesAndMythicals) {
            unimplementedPools.add(SpeciesAvailability.Category.LEGENDARY_OR_MYTHICAL);
        }
        if (state.ultraBeasts) {
            unimplementedPools.add(SpeciesAvailability.Category.ULTRA_BEAST);
        }
        if (state.paradox) {
            unimplementedPools.add(SpeciesAvailability.Category.PARADOX);
        }
        if (state.missingRegular) {
            unimplementedPools.add(SpeciesAvailability.Category.REGULAR);
        }
    }

    public static void save() {
        // Gson writes the instance's non-static fields, so the file holds the set of chosen
        // categories; FILE and INSTANCE are static and are skipped.
        ConfigFiles.write(FILE, INSTANCE);
    }
}
