/*
 * Names three standalone entity models and resolves them through a lookup supplied by
 * setStandaloneLookup. Until a lookup is set, get returns method_4744 from method_1554 of the
 * client for every id.
 */
package teltero.cobblesafari.client.renderer;

import java.util.List;
import java.util.function.Function;

import net.minecraft.class_1087;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class UltraLootModels {
	public static final class_2960 CELESTEELA_PROJECTILE =
			class_2960.method_60655("cobblesafari", "entity/celesteela_projectile");
	public static final class_2960 PAPER_PLANE =
			class_2960.method_60655("cobblesafari", "entity/paper_plane");
	public static final class_2960 SAFARI_EXIT_DRONE =
			class_2960.method_60655("cobblesafari", "entity/safari_exit_drone");

	public static final List<class_2960> STANDALONE =
			List.of(CELESTEELA_PROJECTILE, PAPER_PLANE, SAFARI_EXIT_DRONE);

	private static Function<class_2960, class_1087> standaloneLookup;

	private UltraLootModels() {
	}

	/**
	 * Replaces any earlier lookup; passing null brings back the fallback in get.
	 */
	public static void setStandaloneLookup(Function<class_2960, class_1087> lookup) {
		standaloneLookup = lookup;
	}

	public static class_1087 get(class_2960 id) {
		return standaloneLookup != null
				? standaloneLookup.apply(id)
				: class_310.method_1551().method_1554().method_4744();
	}
}
