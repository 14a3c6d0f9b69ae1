/*
 * Holds the block tag key the mod reads, created in class_7924.field_41254 under the mod
 * namespace; membership comes from data files, not from code.
 */
package teltero.cobblesafari.init;

import teltero.cobblesafari.CobbleSafari;

import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

/** The block tags the mod reads, from data/cobblesafari/tags/block/. */
public final class ModBlockTags {

    private ModBlockTags() {}

    /** Path-like blocks about one pixel low that items and clusters may sink into. */
    public static final class_6862<class_2248> LOWERED_SUPPORTS =
            class_6862.method_40092(class_7924.field_41254, class_2960.method_60655(CobbleSafari.MOD_ID, "lowered_supports"));
}
