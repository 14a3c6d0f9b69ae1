/*
 * Materials a lobbed pile can be made of, each carrying the particle type its trail emits. The
 * pile entity syncs the ordinal, so getKind depends on the constant order.
 */
package teltero.cobblesafari.entity.csboss.attacks;

import net.minecraft.class_2398;
import net.minecraft.class_2400;

/** What a lobbed pile is made of, and the trail it leaves. */
public enum PileKind {
    FIRE(class_2398.field_11240);

    private final class_2400 trail;

    PileKind(class_2400 trail) {
        this.trail = trail;
    }

    public class_2400 trail() {
        return trail;
    }
}
