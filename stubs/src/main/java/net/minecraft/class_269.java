// Stand-in for Minecraft's Scoreboard (class_269): the teams and which score holder is in which.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class class_269 {
    private final Map<String, class_268> teams = new HashMap<>();
    private final Map<String, class_268> teamOfHolder = new HashMap<>();

    public @Nullable class_268 method_1153(String name) {
        return teams.get(name);
    }

    public class_268 method_1171(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("A team named " + name + " already exists");
        }
        class_268 team = new class_268(name);
        teams.put(name, team);
        return team;
    }

    /** Moves the holder onto the team, off any other; the holder is then always newly on it. */
    public boolean method_1172(String holder, class_268 team) {
        teamOfHolder.put(holder, team);
        return true;
    }

    public @Nullable class_268 method_1164(String holder) {
        return teamOfHolder.get(holder);
    }

    public void method_1157(String holder, class_268 team) {
        if (teamOfHolder.get(holder) != team) {
            throw new IllegalStateException("Player is either on another team or not on any team. Cannot remove from team '" + team.method_1197() + "'.");
        }
        teamOfHolder.remove(holder);
    }
}
