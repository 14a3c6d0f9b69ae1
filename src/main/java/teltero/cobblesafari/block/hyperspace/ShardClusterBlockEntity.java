/*
 * Block entity that ShardClusterBlock creates for each cluster, bound to
 * ModBlockEntities.SHARDCLUSTER and holding no state of its own.
 */
package teltero.cobblesafari.block.hyperspace;

import teltero.cobblesafari.init.ModBlockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public class ShardClusterBlockEntity extends class_2586 {
    public ShardClusterBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.SHARDCLUSTER, pos, state);
    }
}
