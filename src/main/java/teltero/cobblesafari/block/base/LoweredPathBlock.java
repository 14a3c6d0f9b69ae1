package teltero.cobblesafari.block.base;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

/**
 * A path block whose outline is one pixel lower than a full block, while its
 * collision stays a full cube.
 */
public class LoweredPathBlock extends ShapedBlock {

	public static final class_265 SHAPE = class_2248.method_9541(0, 0, 0, 16, 15, 16);

	public LoweredPathBlock(class_4970.class_2251 properties) {
		// The outline is 15 px but collision is a full cube, so entities still stand at full block
		// height.
		super(properties, SHAPE, class_259.method_1077());
	}

	@Override
	protected MapCodec<? extends class_2248> method_53969() {
		return method_54094(LoweredPathBlock::new);
	}

	@Override
	protected float method_9575(class_2680 state, class_1922 level, class_2338 pos) {
		return 1f;
	}
}
