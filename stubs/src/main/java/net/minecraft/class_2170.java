// Stand-in for Minecraft's Commands (class_2170): the server's command tree and how a typed
// command is run, with the game's error output.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** Where the commands run: a dedicated or an integrated server. */
    public enum class_5364 {
        field_25419,
        field_25420,
        field_25421
    }

    public CommandDispatcher<class_2168> method_9235() {
        return dispatcher;
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Runs a command typed with or without the leading slash; errors go to the source as the game shows them. */
    public void method_44252(class_2168 source, String command) {
        String input = command.startsWith("/") ? command.substring(1) : command;
        try {
            dispatcher.execute(input, source);
        } catch (CommandSyntaxException e) {
            // Only Brigadier's unknown-command text is swapped for its translation, while the game
            // translates every built-in Brigadier error.
            source.method_9213(class_2561.method_43470(e.getRawMessage().getString().equals("Unknown command")
                    ? class_2561.method_43471("command.unknown.command").getString() : e.getRawMessage().getString()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int at = Math.min(e.getInput().length(), e.getCursor());
                // Same text as the game's context line, but without its grey, red-underlined and
                // click-to-suggest styling.
                String shown = (at > 10 ? "..." : "") + e.getInput().substring(Math.max(0, at - 10), at) + e.getInput().substring(at)
                        + class_2561.method_43471("command.context.here").getString();
                source.method_9213(class_2561.method_43470(shown));
            }
        } catch (RuntimeException e) {
            source.method_9213(class_2561.method_43471("command.failed"));
        }
    }
}
