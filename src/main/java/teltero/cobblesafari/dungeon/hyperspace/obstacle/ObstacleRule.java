/*
 * Holds one obstacle kind's clearing rule, with types and moves copied into unmodifiable sets; a
 * move is accepted when anyMove is set or its type or name is listed.
 */
package teltero.cobblesafari.dungeon.hyperspace.obstacle;

import java.util.Set;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

public record ObstacleRule(ObstacleKind kind, Set<String> types, Set<String> moves, boolean anyMove, String message,
		@Nullable class_2960 lootTable) {

	public ObstacleRule {
		types = Set.copyOf(types);
		moves = Set.copyOf(moves);
	}

	public boolean accepts(String typeId, String moveId) {
		return anyMove || types.contains(typeId) || moves.contains(moveId);
	}
}
