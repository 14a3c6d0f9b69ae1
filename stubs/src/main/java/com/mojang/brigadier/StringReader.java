// Stand-in for brigadier's StringReader: a cursor over command text.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead(int length) {
        return cursor + length <= string.length();
    }

    public boolean canRead() {
        return canRead(1);
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public char peek(int offset) {
        return string.charAt(cursor + offset);
    }

    public char read() {
        return string.charAt(cursor++);
    }

    public void skip() {
        cursor++;
    }

    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(peek())) {
            skip();
        }
    }

    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) {
            skip();
        }
        return string.substring(start, cursor);
    }

    public String readQuotedString() throws CommandSyntaxException {
        if (!canRead()) {
            return "";
        }
        char quote = peek();
        if (quote != '"' && quote != '\'') {
            throw CommandSyntaxException.error("Expected quote to start a string", this);
        }
        skip();
        StringBuilder out = new StringBuilder();
        boolean escaped = false;
        while (canRead()) {
            char c = read();
            // Keeps any escaped character, where brigadier allows only a backslash or the opening
            // quote after one and throws otherwise.
            if (escaped) {
                out.append(c);
                escaped = false;
            } else if (c == '\\') {
                escaped = true;
            } else if (c == quote) {
                return out.toString();
            } else {
                out.append(c);
            }
        }
        throw CommandSyntaxException.error("Unclosed quoted string", this);
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        // A '.' ends the read here, so "1.5" gives 1, where brigadier reads the dot too and
        // rejects "1.5".
        while (canRead() && (Character.isDigit(peek()) || peek() == '-')) {
            skip();
        }
        String number = string.substring(start, cursor);
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw CommandSyntaxException.error("Invalid integer '" + number + "'", this);
        }
    }

    public void expect(char c) throws CommandSyntaxException {
        if (!canRead() || peek() != c) {
            throw CommandSyntaxException.error("Expected '" + c + "'", this);
        }
        skip();
    }
}
