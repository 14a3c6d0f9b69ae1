package teltero.cobblesafari.dungeon.hyperspace;

import java.util.List;

/**
 * The wild zone rolled for one hyperspace instance: its star tier, its elemental types and the
 * species its objectives may target.
 */
public record HyperspaceZone(int star, List<String> types, List<String> targetSpecies) {
}
