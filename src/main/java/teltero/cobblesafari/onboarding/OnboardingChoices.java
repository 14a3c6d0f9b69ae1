/*
 * Carries the eight onboarding toggles between client and server, packed into one byte.
 * STREAM_CODEC writes toBits() and reads the byte back through fromBits(), and both map flag i to
 * bit i in record-component order.
 */
package teltero.cobblesafari.onboarding;

import net.minecraft.class_2540;
import net.minecraft.class_9139;

public record OnboardingChoices(
        boolean legendariesAndMythicals,
        boolean ultraBeasts,
        boolean paradox,
        boolean missingRegular,
        boolean portalSpawns,
        boolean portalNotification,
        boolean rewardBalloons,
        boolean megaShowdown) {

    public static final class_9139<class_2540, OnboardingChoices> STREAM_CODEC = class_9139.method_56437(
            (buf, choices) -> buf.method_52997(choices.toBits()),
            buf -> fromBits(buf.readUnsignedByte()));

    /**
     * Bit position follows array order, so legendariesAndMythicals is bit 0 and megaShowdown is
     * bit 7. For example, with only paradox (index 2) and portalSpawns (index 4) set, the result
     * is 4 + 16 = 20.
     */
    private int toBits() {
        boolean[] flags = {
                legendariesAndMythicals,
                ultraBeasts,
                paradox,
                missingRegular,
                portalSpawns,
                portalNotification,
                rewardBalloons,
                megaShowdown
        };
        int bits = 0;
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                bits |= 1 << i;
            }
        }
        return bits;
    }

    /**
     * Must mirror the array order in toBits, or toggles would swap on the wire; the value comes
     * from an unsigned byte, so only bits 0 to 7 exist.
     */
    private static OnboardingChoices fromBits(int bits) {
        return new OnboardingChoices(
                (bits & (1 << 0)) != 0,
                (bits & (1 << 1)) != 0,
                (bits & (1 << 2)) != 0,
                (bits & (1 << 3)) != 0,
                (bits & (1 << 4)) != 0,
                (bits & (1 << 5)) != 0,
                (bits & (1 << 6)) != 0,
                (bits & (1 << 7)) != 0);
    }
}
