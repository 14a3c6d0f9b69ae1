// Stand-in for brigadier's CommandDispatcher: walks the command tree word by word and runs the
// command of the last node reached.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (reader.peek() != ' ') {
                    throw CommandSyntaxException.error("Expected whitespace to end one argument, but found trailing data", reader);
                }
                reader.skip();
            }
            CommandNode<S> next = null;
            int start = reader.getCursor();
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) {
                    continue;
                }
                reader.setCursor(start);
                if (child.getType() == null) {
                    String word = reader.readUnquotedString();
                    if (word.equals(child.getName()) && (!reader.canRead() || reader.peek() == ' ')) {
                        next = child;
                        break;
                    }
                } else {
                    try {
                        Object value = child.getType().parse(reader);
                        if (!reader.canRead() || reader.peek() == ' ') {
                            arguments.put(child.getName(), value);
                            next = child;
                            break;
                        }
                    } catch (CommandSyntaxException e) {
                        if (node.getChildren().size() == 1) {
                            throw e;
                        }
                    }
                }
            }
            if (next == null) {
                reader.setCursor(start);
                throw unknown(node == root ? "Unknown command" : "Incorrect argument for command", input, node == root ? 0 : start);
            }
            node = next;
        }
        if (node == root || node.getCommand() == null) {
            throw unknown("Unknown command", input, input.length());
        }
        // Only the last node's command runs, with the source unchanged; brigadier would also
        // follow a node's redirect or fork, which can change the source or run the command once
        // per source.
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private static CommandSyntaxException unknown(String text, String input, int cursor) {
        return new CommandSyntaxException(() -> text, input, cursor);
    }
}
