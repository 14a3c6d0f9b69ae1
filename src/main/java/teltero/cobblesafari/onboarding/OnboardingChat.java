/*
 * Builds chat text that points players to the onboarding command. runLink restyles any given text
 * so that its style carries COMMAND and a hover made from the "click" translation key, and
 * rerunHint wraps that styled command text into a translated message.
 */
package teltero.cobblesafari.onboarding;

import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;

public final class OnboardingChat {

    public static final String COMMAND = "/cobblesafari onboarding";

    private OnboardingChat() {}

    public static class_2561 runLink(class_2561 text) {
        return text.method_27661().method_27694(style -> style
                .method_10977(class_124.field_1060)
                .method_30938(true)
                .method_10958(new class_2558(class_2558.class_2559.field_11750, COMMAND))
                .method_10949(new class_2568(class_2568.class_5247.field_24342,
                        class_2561.method_43471("cobblesafari.onboarding.chat.click"))));
    }

    /**
     * The styled COMMAND text is passed as the only argument of the key's translation.
     */
    public static class_2561 rerunHint(String key) {
        return class_2561.method_43469(key, runLink(class_2561.method_43470(COMMAND)));
    }
}
