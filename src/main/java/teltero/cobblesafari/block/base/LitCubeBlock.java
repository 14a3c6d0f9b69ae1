/*
 * Defines a full cube with a boolean LIT state driven by DaylightLit. The default state is unlit,
 * placement sets LIT from DaylightLit.shouldBeLit for the placing world, and each random tick
 * hands the state to DaylightLit.tick. Random ticks arrive only if the block properties enable
 * them.
 */
package teltero.cobblesafari.block.base;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1750;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

/**
 * A full block with a {@code LIT} state that is set on placement and updated on
 * random ticks through {@link DaylightLit}.
 */
public class LitCubeBlock extends class_2248 {

	public static final MapCodec<LitCubeBlock> CODEC = method_54094(LitCubeBlock::new);

	public LitCubeBlock(class_4970.class_2251 properties) {
		super(properties);
		// LIT is registered by method_9515 while the superclass constructor runs, so it can be set
		// here; false is the unlit default.
		method_9590(method_9564().method_11657(DaylightLit.LIT, false));
	}

	@Override
	protected MapCodec<? extends class_2248> method_53969() {
		return CODEC;
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(DaylightLit.LIT);
	}

	@Override
	public @Nullable class_2680 method_9605(class_1750 context) {
		// Computed at placement so the block starts in the right state before its first random
		// tick.
		return method_9564().method_11657(DaylightLit.LIT, DaylightLit.shouldBeLit(context.method_8045()));
	}

	@Override
	protected void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
		DaylightLit.tick(state, level, pos);
	}
}
