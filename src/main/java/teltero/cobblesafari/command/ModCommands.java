/*
 * Builds two command trees on the dispatcher passed to register. The warpride tree hands its stop,
 * tutorial reset and status branches to WarpRideCommand handlers, each with an optional player
 * argument where one is given. The cobblesafari tree's onboarding branch calls
 * OnboardingService.open on the command source's method_9207 result.
 */
package teltero.cobblesafari.command;

import com.mojang.brigadier.CommandDispatcher;

import teltero.cobblesafari.onboarding.OnboardingService;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_7157;

/**
 * The mod's commands, registered through CommandRegistrationCallback:
 * {@code /warpride stop [player]}, {@code /warpride tutorial reset [player]}, {@code /warpride status}
 * (operators only), {@code /cobblesafari onboarding} (operators only: opens the onboarding screen).
 */
public final class ModCommands {

    /**
     * Private constructor, so the class is used only through the static register.
     */
    private ModCommands() {}

    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        // The requires gate sits on the root warpride literal, so every branch beneath it shares
        // the method_9259(2) check, stop and tutorial reset included, not only status.
        dispatcher.register(class_2170.method_9247("warpride")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("stop")
                        .executes(WarpRideCommand::executeStopSelf)
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(WarpRideCommand::executeStopOther)))
                .then(class_2170.method_9247("tutorial")
                        .then(class_2170.method_9247("reset")
                                .executes(WarpRideCommand::executeTutorialResetSelf)
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(WarpRideCommand::executeTutorialResetOther))))
                .then(class_2170.method_9247("status")
                        .executes(WarpRideCommand::executeStatus)));
        // Here the gate sits on the onboarding literal instead, passing
        // OnboardingService.PERMISSION_LEVEL to method_9259, so the bare cobblesafari root carries
        // no check of its own.
        dispatcher.register(class_2170.method_9247("cobblesafari")
                .then(class_2170.method_9247("onboarding")
                        .requires(source -> source.method_9259(OnboardingService.PERMISSION_LEVEL))
                        .executes(context -> {
                            OnboardingService.open(context.getSource().method_9207());
                            // Brigadier takes the returned int as the command's result; 1 is
                            // returned after open in every case.
                            return 1;
                        })));
    }
}
