/*
 * Defines the selectable looks of a lost item block as a string-identifiable enum, so each look
 * can serve as a block state value and be found by name. Each skin carries an item name, a model
 * prefix, whether it shows a ball with full and empty variants, and whether stepping on it claims
 * it. next and prev cycle through the skins in declaration order.
 */
package teltero.cobblesafari.block.misc;

import net.minecraft.class_3542;

public enum LostItemSkin implements class_3542 {
    RUBBLES("rubbles", "lost_item", "lost_item", true, false),
    CLASSIC("classic", "lost_item_classic", "lost_item_classic", true, false),
    BURIED("buried", "lost_item_buried", "lost_item_burried", true, false),
    FLOATING("floating", "lost_item_floating", "lost_item_floating", true, false),
    SHINE("shine", "lost_item_shine", "lost_item_shine", false, true);

    private final String name;
    private final String itemName;
    private final String modelPrefix;
    private final boolean rendersBall;
    private final boolean claimedByStepping;

    LostItemSkin(String name, String itemName, String modelPrefix, boolean rendersBall, boolean claimedByStepping) {
        this.name = name;
        this.itemName = itemName;
        this.modelPrefix = modelPrefix;
        this.rendersBall = rendersBall;
        this.claimedByStepping = claimedByStepping;
    }

    public boolean rendersBall() {
        return rendersBall;
    }

    public boolean claimedByStepping() {
        return claimedByStepping;
    }

    @Override
    public String method_15434() {
        return name;
    }

    /**
     * Ball-rendering skins append a fill suffix: RUBBLES with an item gives "lost_item_full" and
     * without one "lost_item_empty", while SHINE always gives "lost_item_shine".
     */
    public String modelName(boolean hasItem) {
        if (!rendersBall) {
            return modelPrefix;
        }
        return modelPrefix + (hasItem ? "_full" : "_empty");
    }

    public String itemName() {
        return itemName;
    }

    public LostItemSkin next() {
        LostItemSkin[] values = values();
        // Wraps at the end: from SHINE, ordinal 4, (4 + 1) % 5 = 0 gives RUBBLES.
        return values[(ordinal() + 1) % values.length];
    }

    public LostItemSkin prev() {
        LostItemSkin[] values = values();
        // Adding the length before subtracting keeps the index non-negative: from RUBBLES, (0 + 5
        // - 1) % 5 = 4 gives SHINE.
        return values[(ordinal() + values.length - 1) % values.length];
    }

    /**
     * Matching is exact and case-sensitive against the serialized name; null, blank or unknown
     * names fall back to RUBBLES instead of failing.
     */
    public static LostItemSkin byName(String name) {
        if (name == null || name.isBlank()) {
            return RUBBLES;
        }
        for (LostItemSkin skin : values()) {
            if (skin.name.equals(name)) {
                return skin;
            }
        }
        return RUBBLES;
    }
}
