/*
 * Sends the player's onboarding choices as one payload with its own type id.
 */
package teltero.cobblesafari.network;

import teltero.cobblesafari.onboarding.OnboardingChoices;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record SaveOnboardingPayload(OnboardingChoices choices) implements class_8710 {

    public static final class_8710.class_9154<SaveOnboardingPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("cobblesafari", "save_onboarding")
    );

    /**
     * Encoding and decoding are both delegated to OnboardingChoices.STREAM_CODEC, so this
     * payload's wire format is exactly that codec's format with nothing added around it.
     */
    public static final class_9139<class_2540, SaveOnboardingPayload> STREAM_CODEC = class_9139.method_56437(
            (buf, payload) -> OnboardingChoices.STREAM_CODEC.encode(buf, payload.choices),
            buf -> new SaveOnboardingPayload(OnboardingChoices.STREAM_CODEC.decode(buf))
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
