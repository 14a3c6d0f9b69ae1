/*
 * Turns a parsed item and its component list into a new stack of the requested size.
 */
package teltero.cobblesafari.cstrader.logic;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

/**
 * A trade result item: the item and the data components written onto it.
 */
public record CsTraderItemSpec(class_1792 item, List<CsTraderComponentSpec> components) {

	public class_1799 toStack(int qty) {
		class_1799 stack = new class_1799(item, qty);
		// Components are applied in list order, which is the order of the "components" object in
		// the JSON.
		for (CsTraderComponentSpec component : components) {
			component.applyTo(stack);
		}
		return stack;
	}
}
