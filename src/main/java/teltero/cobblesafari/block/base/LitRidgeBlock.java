package teltero.cobblesafari.block.base;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1750;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2510;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

/**
 * A {@link RidgeBlock} with a {@code LIT} state that is set on placement and
 * updated on random ticks through {@link DaylightLit}.
 */
public class LitRidgeBlock extends RidgeBlock {

	/** The construction base state, kept so the codec rebuilds a {@code LitRidgeBlock}. */
	private final class_2680 litBaseState;

	public LitRidgeBlock(class_4970.class_2251 properties) {
		// The one-argument form passes a null base state, and the codec then carries that null
		// too.
		this(null, properties);
	}

	public LitRidgeBlock(class_2680 baseState, class_4970.class_2251 properties) {
		super(baseState, properties);
		this.litBaseState = baseState;
		// Default state starts unlit.
		method_9590(method_9564().method_11657(DaylightLit.LIT, false));
	}

	@Override
	public MapCodec<? extends class_2510> method_53969() {
		// Rebuilding as this subclass keeps the LIT property on codec-created instances.
		return method_54094(props -> new LitRidgeBlock(litBaseState, props));
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		// LIT is added on top of the stair properties registered by RidgeBlock.
		super.method_9515(builder);
		builder.method_11667(DaylightLit.LIT);
	}

	@Override
	public @Nullable class_2680 method_9605(class_1750 context) {
		// A refused stair placement stays null. Otherwise LIT is set from current daylight.
		class_2680 state = super.method_9605(context);
		if (state == null) {
			return null;
		}
		return state.method_11657(DaylightLit.LIT, DaylightLit.shouldBeLit(context.method_8045()));
	}

	@Override
	protected void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
		DaylightLit.tick(state, level, pos);
	}
}
