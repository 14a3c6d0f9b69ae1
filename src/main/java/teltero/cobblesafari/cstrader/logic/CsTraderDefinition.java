/*
 * Holds one trader's variants keyed by id and picks the variant for a requested id, falling back
 * to the first variant when no id is given.
 */
package teltero.cobblesafari.cstrader.logic;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * A trader and its variants by id, in file order.
 */
public record CsTraderDefinition(Map<String, CsTraderVariantDefinition> variants) {

	/**
	 * The variant of that id; a blank id gives the first variant, an unknown one null.
	 */
	@Nullable
	public CsTraderVariantDefinition resolveVariant(@Nullable String variantId) {
		if (variantId == null || variantId.isBlank()) {
			// "First" means first inserted, which is file order for the LinkedHashMap built by
			// CsTraderRegistry; with no variants at all this also returns null.
			return variants.values().stream().findFirst().orElse(null);
		}
		return variants.get(variantId);
	}
}
