// Stand-in for Minecraft's EntityArgument (class_2186): only the single-player argument.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2186 implements ArgumentType<class_2300> {
    private class_2186() {
    }

    public static class_2186 method_9305() {
        return new class_2186();
    }

    @Override
    public class_2300 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Reads one space-free word as the target, where the game parses full selectors such as
        // @p.
        while (reader.canRead() && reader.peek() != ' ') {
            reader.skip();
        }
        return new class_2300(reader.getString().substring(start, reader.getCursor()));
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, class_2300.class).method_9811(context.getSource());
    }
}
