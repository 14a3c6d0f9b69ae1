package teltero.cobblesafari.block.base;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2261;
import net.minecraft.class_2338;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_6862;

import org.jetbrains.annotations.Nullable;

/**
 * A bush with a fixed outline shape and an empty support shape. When a ground
 * tag is given, it may only stand on blocks in that tag; otherwise the default
 * bush ground rules apply.
 */
public class ModelBushBlock extends class_2261 {

	private final class_265 shape;
	private final @Nullable class_6862<class_2248> groundTag;

	public ModelBushBlock(class_4970.class_2251 properties, class_265 shape) {
		this(properties, shape, null);
	}

	public ModelBushBlock(class_4970.class_2251 properties, class_265 shape, @Nullable class_6862<class_2248> groundTag) {
		super(properties);
		this.shape = shape;
		this.groundTag = groundTag;
	}

	@Override
	protected MapCodec<? extends class_2261> method_53969() {
		// The codec carries both the shape and the ground tag, so a rebuilt bush keeps its ground
		// rule.
		return method_54094(props -> new ModelBushBlock(props, shape, groundTag));
	}

	@Override
	protected boolean method_9695(class_2680 state, class_1922 level, class_2338 pos) {
		// With a ground tag, only the tag decides and the default ground rules are skipped
		// entirely. The tag must therefore list every ground the bush may use.
		return groundTag == null ? super.method_9695(state, level, pos) : state.method_26164(groundTag);
	}

	@Override
	protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		return this.shape;
	}

	@Override
	protected class_265 method_25959(class_2680 state, class_1922 level, class_2338 pos) {
		// An empty support shape means nothing can rest on top of the bush.
		return class_259.method_1073();
	}
}
