/*
 * Server-to-client message that opens the onboarding questionnaire pre-filled with an
 * OnboardingChoices value.
 */
package teltero.cobblesafari.network;

import teltero.cobblesafari.onboarding.OnboardingChoices;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * S2C: open the onboarding questionnaire, pre-filled with {@code initial}.
 */
public record OpenOnboardingPayload(OnboardingChoices initial) implements class_8710 {
	public static final class_8710.class_9154<OpenOnboardingPayload> TYPE =
		new class_8710.class_9154<>(class_2960.method_60655("cobblesafari", "open_onboarding"));

	/**
	 * The whole wire format is handed to OnboardingChoices.STREAM_CODEC, so any change to that
	 * codec changes this payload's format on both sides.
	 */
	public static final class_9139<class_2540, OpenOnboardingPayload> STREAM_CODEC =
		class_9139.method_56437(
			(buf, payload) -> OnboardingChoices.STREAM_CODEC.encode(buf, payload.initial),
			buf -> new OpenOnboardingPayload(OnboardingChoices.STREAM_CODEC.decode(buf))
		);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}
}
