// Stand-in for Cobblemon's NaturalHabitatSpawning: the habitat spawning style "cobblemon:natural".
package com.cobblemon.mod.common.api.habitats.spawningstyle;

public class NaturalHabitatSpawning {
}
