/*
 * Block entity of a floating Poké Ball that keeps the set of players who have opened it. open
 * gives loot only on a player's first use, then saves and syncs the set so clients can hide the
 * ball for that player. The set is saved as a list of UUIDs, sent whole in the update tag and
 * packet, and replaced on load.
 */
package teltero.cobblesafari.block.misc;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import teltero.cobblesafari.init.ModBlockEntities;
import teltero.cobblesafari.objectives.ObjectivesManager;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2495;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2520;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_7225;
import net.minecraft.class_7923;

/**
 * A floating Poké Ball's entity: which block it shows, and the players who have opened it (the
 * ball is no longer drawn for them).
 */
public class AuspiciousPokeballBlockEntity extends class_2586 {
	/**
	 * Player UUIDs; a player appears once at most.
	 */
	private final Set<UUID> opened = new HashSet<>();

	public AuspiciousPokeballBlockEntity(class_2338 pos, class_2680 state) {
		super(ModBlockEntities.AUSPICIOUS_POKEBALL, pos, state);
	}

	/**
	 * On the client this reads the synced set.
	 */
	public boolean shouldHideWorldModelForLocalPlayer(class_1657 player) {
		return opened.contains(player.method_5667());
	}

	/**
	 * Opens the ball for the player, once: its loot (the loot table named after the block) goes to
	 * the player, and from then on the ball is hidden for them. A second opening gives nothing.
	 */
	public boolean open(class_3222 player) {
		// add returns false for a player already in the set, so a second use gives nothing and
		// changes nothing.
		if (!opened.add(player.method_5667())) {
			return false;
		}
		// The table name is the block's registry id as a string.
		for (class_1799 stack : LostItemBlockEntity.rollTable(player, field_11867,
				class_7923.field_41175.method_10221(method_11010().method_26204()).toString())) {
			// A stack that does not fit in the inventory is dropped near the player instead.
			if (!player.method_31548().method_7394(stack)) {
				player.method_7328(stack, false);
			}
		}
		method_5431();
		// Resending the same state pushes the grown set to clients, which then hide the ball for
		// that player.
		field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
		ObjectivesManager.onAuspiciousPokeballOpened(player);
		return true;
	}

	public class_2248 displayRenderBlock() {
		return ((AuspiciousPokeballBlock) method_11010().method_26204()).display();
	}

	@Override
	protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
		super.method_11007(tag, registries);
		class_2499 list = new class_2499();
		for (UUID id : opened) {
			// Each UUID is stored as an int array tag.
			list.add(class_2512.method_25929(id));
		}
		tag.method_10566("Opened", list);
	}

	@Override
	public class_2487 method_16887(class_7225.class_7874 registries) {
		// The update tag is the full save, so clients get the opened set.
		return method_38244(registries);
	}

	@Override
	public class_2596<class_2602> method_38235() {
		return class_2622.method_38585(this);
	}

	@Override
	protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
		super.method_11014(tag, registries);
		// Cleared first so loading replaces the set instead of merging with it.
		opened.clear();
		// Only int array entries are read back as UUIDs; anything else in the list is skipped.
		for (class_2520 id : tag.method_10554("Opened", 11)) {
			if (id instanceof class_2495) {
				opened.add(class_2512.method_25930(id));
			}
		}
	}
}
