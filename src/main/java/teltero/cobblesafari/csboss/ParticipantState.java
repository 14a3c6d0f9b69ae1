/*
 * Mutable per-participant status flags and start position, defaulting to alive, in radius and not
 * discarded.
 */
package teltero.cobblesafari.csboss;

import net.minecraft.class_243;

public class ParticipantState {
    public boolean alive = true;
    public boolean inRadius = true;
    public boolean discarded = false;
    public class_243 startPos = class_243.field_1353;
}
