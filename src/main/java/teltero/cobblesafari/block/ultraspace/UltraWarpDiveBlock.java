/*
 * Defines a horizontal model block whose render type is fixed per instance and which attaches a
 * new UltraWarpDiveBlockEntity at each position it occupies. Settings and render type are stored
 * so the codec can rebuild an identical block.
 */
package teltero.cobblesafari.block.ultraspace;

import com.mojang.serialization.MapCodec;

import teltero.cobblesafari.block.base.HorizontalModelBlock;

import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2383;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

/**
 * Horizontal model block with a configurable render shape, backed by an
 * UltraWarpDiveBlockEntity.
 */
public class UltraWarpDiveBlock extends HorizontalModelBlock implements class_2343 {
    private final Settings settings;
    private final class_2464 renderShape;

    public UltraWarpDiveBlock(class_4970.class_2251 properties, Settings settings, class_2464 renderShape) {
        super(properties, settings);
        this.settings = settings;
        this.renderShape = renderShape;
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return method_54094(props -> new UltraWarpDiveBlock(props, settings, renderShape));
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        // Every state of this block shares the same render type.
        return renderShape;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Creates a new entity on each call; the entity carries no data of its own.
        return new UltraWarpDiveBlockEntity(pos, state);
    }
}
