package teltero.cobblesafari.block.misc;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import teltero.cobblesafari.init.ModBlockEntities;

import net.minecraft.class_1657;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2495;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2520;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/**
 * A floating Poké Ball's entity: which block it shows, and the players who have opened it (the
 * ball is no longer drawn for them).
 */
public class AuspiciousPokeballBlockEntity extends class_2586 {
	private final Set<UUID> opened = new HashSet<>();

	public AuspiciousPokeballBlockEntity(class_2338 pos, class_2680 state) {
		super(ModBlockEntities.AUSPICIOUS_POKEBALL, pos, state);
	}

	public boolean shouldHideWorldModelForLocalPlayer(class_1657 player) {
		return opened.contains(player.method_5667());
	}

	public class_2248 displayRenderBlock() {
		return ((AuspiciousPokeballBlock) method_11010().method_26204()).display();
	}

	@Override
	protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
		super.method_11007(tag, registries);
		class_2499 list = new class_2499();
		for (UUID id : opened) {
			list.add(class_2512.method_25929(id));
		}
		tag.method_10566("Opened", list);
	}

	@Override
	protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
		super.method_11014(tag, registries);
		opened.clear();
		for (class_2520 id : tag.method_10554("Opened", 11)) {
			if (id instanceof class_2495) {
				opened.add(class_2512.method_25930(id));
			}
		}
	}
}
