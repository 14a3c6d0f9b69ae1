/*
 * Lists the five states of one ride. Inserting or reordering constants shifts the ordinals the
 * client decodes.
 */
package teltero.cobblesafari.warpride;

/**
 * Phases of one ride, in the order the client reads their ordinals (0..4).
 */
public enum WarpRidePhase {
    AWAITING_READY,
    INTRO,
    RIDING,
    PORTAL_TAKEN,
    ENDED
}
