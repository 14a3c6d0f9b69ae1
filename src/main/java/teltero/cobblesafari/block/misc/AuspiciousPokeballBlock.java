/*
 * Block of a floating Poké Ball that draws nothing of its own model and creates an
 * AuspiciousPokeballBlockEntity. The block to show comes from a supplier given at construction.
 * Using it on the server opens the ball for that player through the entity; the client only
 * reports success.
 */
package teltero.cobblesafari.block.misc;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/**
 * A floating Poké Ball. The block itself is not drawn: its block entity renderer draws the display
 * block, spinning and bobbing.
 */
public class AuspiciousPokeballBlock extends class_2237 {
	private final Supplier<class_2248> display;

	public AuspiciousPokeballBlock(class_4970.class_2251 properties, Supplier<class_2248> display) {
		super(properties);
		this.display = display;
	}

	@Override
	protected MapCodec<? extends class_2237> method_53969() {
		// The codec passes the same display supplier, which properties alone cannot rebuild.
		return method_54094(properties -> new AuspiciousPokeballBlock(properties, display));
	}

	/** The block whose model is drawn for this ball. */
	public class_2248 display() {
		// The supplier is called on each use, so the display block is looked up only when needed.
		return display.get();
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new AuspiciousPokeballBlockEntity(pos, state);
	}

	/** Using the ball opens it for the player, once. */
	@Override
	protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
		if (!(level.method_8321(pos) instanceof AuspiciousPokeballBlockEntity be)) {
			// Without its entity the use passes.
			return class_1269.field_5811;
		}
		if (!level.method_8608() && player instanceof class_3222 serverPlayer) {
			// Only the server opens the ball.
			be.open(serverPlayer);
		}
		// Success on the client, consume on the server.
		return class_1269.method_29236(level.method_8608());
	}

	@Override
	protected class_2464 method_9604(class_2680 state) {
		// The block model is not drawn.
		return class_2464.field_11455;
	}
}
