/*
 * Lists the objective kinds with three flags each: whether the task counts events, names a species
 * or names an elemental type. Tasks are stored and looked up by their lower-cased constant name
 * through id and byId.
 */
package teltero.cobblesafari.objectives;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * The kinds of dimensional objective. A counted task needs a number of events, a binary one a single
 * event; some name a species or an elemental type to match.
 */
public enum TaskType {
    /**
     * Each constant's arguments are usesCount, usesSpecies and usesType, in that order. Only the
     * _SPECIE tasks name a species and only the _TYPE tasks name a type.
     */
    TASK_CATCH_BASE(true, false, false),
    TASK_CATCH_SPECIE(true, true, false),
    TASK_CATCH_TYPE(true, false, true),
    TASK_CATCH_UNIQUE(true, false, false),
    /**
     * A constant with usesCount false is a binary task, done by a single event.
     */
    TASK_CATCH_SHINY(false, false, false),
    TASK_CATCH_ALPHA(false, false, false),
    TASK_CATCH_ALPHASHINY(false, false, false),
    TASK_CATCH_UNAWARE(true, false, false),
    TASK_CATCH_BATTLE(true, false, false),
    TASK_FIGHT_BASE(true, false, false),
    TASK_FIGHT_SPECIE(true, true, false),
    TASK_FIGHT_TYPE(true, false, true),
    TASK_FIGHT_ALPHA(true, false, false),
    TASK_FIGHT_UNIQUE(true, false, false),
    TASK_LOOT(true, false, false),
    TASK_LOOT_FLOATING(true, false, false),
    TASK_LOOT_SHINING_ITEM(true, false, false),
    TASK_CSBOSS_BASE(false, false, false),
    TASK_CSBOSS_WIN(false, false, false),
    TASK_UNDERGROUND_BASE(true, false, false),
    TASK_UNDERGROUND_PERFECT(false, false, false),
    TASK_CSTRADER_BASE(false, false, false),
    TASK_GIRATINACORE_BASE(false, false, false),
    TASK_OBSTACLE_BOULDER(true, false, false),
    TASK_OBSTACLE_BRAMBLES(true, false, false),
    TASK_OBSTACLE_SLUDGE(true, false, false);

    private final boolean usesCount;
    private final boolean usesSpecies;
    private final boolean usesType;

    TaskType(boolean usesCount, boolean usesSpecies, boolean usesType) {
        this.usesCount = usesCount;
        this.usesSpecies = usesSpecies;
        this.usesType = usesType;
    }

    /**
     * The id is the lower-cased constant name, such as task_catch_specie for TASK_CATCH_SPECIE.
     * Data files and saved tasks both hold this form.
     */
    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    @Nullable
    public static TaskType byId(String id) {
        // The comparison is exact against each lower-cased id, so "TASK_LOOT" or an unknown name
        // returns null rather than throwing.
        for (TaskType type : values()) {
            if (type.id().equals(id)) {
                return type;
            }
        }
        return null;
    }

    public boolean usesCount() {
        return usesCount;
    }

    public boolean usesSpecies() {
        return usesSpecies;
    }

    public boolean usesType() {
        return usesType;
    }
}
