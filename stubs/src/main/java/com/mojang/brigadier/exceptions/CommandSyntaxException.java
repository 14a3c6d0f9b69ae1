// Stand-in for brigadier's CommandSyntaxException: a parse or run error with where it happened.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(Message message, String input, int cursor) {
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    public static CommandSyntaxException error(String text, StringReader reader) {
        return new CommandSyntaxException(() -> text, reader.getString(), reader.getCursor());
    }

    public Message getRawMessage() {
        return message;
    }

    public String getInput() {
        return input;
    }

    public int getCursor() {
        return cursor;
    }

    @Override
    public String getMessage() {
        // Ends at the position; brigadier also appends the input near the cursor.
        return input == null || cursor < 0 ? message.getString() : message.getString() + " at position " + cursor;
    }
}
