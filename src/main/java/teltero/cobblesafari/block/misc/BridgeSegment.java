/*
 * Names each piece's position along a bridge from its index and the bridge length. The result is
 * serialized by lowercase name.
 */
package teltero.cobblesafari.block.misc;

import net.minecraft.class_3542;

public enum BridgeSegment implements class_3542 {
    SINGLE("single"),
    DOUBLE_START("double_start"),
    DOUBLE_END("double_end"),
    START("start"),
    MIDDLE("middle"),
    END("end");

    private final String name;

    BridgeSegment(String name) {
        this.name = name;
    }

    @Override
    public String method_15434() {
        return this.name;
    }

    /**
     * Length 1 or less gives SINGLE. Length 2 splits into DOUBLE_START and DOUBLE_END. Longer
     * bridges give START at index 0, END at length − 1, and MIDDLE between, so with length 4 index
     * 2 is MIDDLE. Out-of-range indices clamp to the ends.
     */
    public static BridgeSegment of(int index, int length) {
        if (length <= 1) return SINGLE;
        if (length == 2) return index <= 0 ? DOUBLE_START : DOUBLE_END;
        if (index <= 0) return START;
        return index >= length - 1 ? END : MIDDLE;
    }
}
