/*
 * Each constant carries only its task. Ids and block names come from the constant's name in lower
 * case, so SHARDCLUSTER gives shardcluster and obstacle_shardcluster. Every kind shares the same
 * 30-second respawn time.
 */
package teltero.cobblesafari.dungeon.hyperspace.obstacle;

import java.util.Locale;

import teltero.cobblesafari.objectives.TaskType;

import org.jetbrains.annotations.Nullable;

/**
 * The kinds of obstacle: each has its block ({@code cobblesafari:<blockName>}), the objective task
 * its clearing counts for (none for shard clusters, which exist only while the setting is on) and
 * the time it stays cleared.
 */
public enum ObstacleKind {
	BOULDER(TaskType.TASK_OBSTACLE_BOULDER),
	BRAMBLES(TaskType.TASK_OBSTACLE_BRAMBLES),
	SLUDGE(TaskType.TASK_OBSTACLE_SLUDGE),
	/**
	 * Has no task, so callers must check task() for null before counting an objective.
	 */
	SHARDCLUSTER(null);

	private static final int RESPAWN_SECONDS = 30;

	@Nullable
	private final TaskType task;

	ObstacleKind(@Nullable TaskType task) {
		this.task = task;
	}

	public String id() {
		return name().toLowerCase(Locale.ROOT);
	}

	public String blockName() {
		return "obstacle_" + id();
	}

	@Nullable
	public TaskType task() {
		return task;
	}

	public int respawnSeconds() {
		return RESPAWN_SECONDS;
	}
}
