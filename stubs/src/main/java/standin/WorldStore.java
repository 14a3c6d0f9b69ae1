// Host helper: what a level holds (block states, block entities, entities), shared by the
// server's level and the client's view of it.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public final class WorldStore {
    public final Map<Long, class_2680> blocks = new HashMap<>();
    public final Map<Long, class_2586> blockEntities = new LinkedHashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    /** Biomes set by command, by packed quart position (4x4x4 cells). */
    public final Map<Long, Object> biomes = new HashMap<>();
    public int maxY = Integer.MIN_VALUE;
    public long gameTime;
    public long dayTime;
    public boolean raining;
    public boolean thundering;
    public net.minecraft.class_1267 difficulty = net.minecraft.class_1267.field_5802;
}
