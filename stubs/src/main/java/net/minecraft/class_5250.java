// Stand-in for Minecraft's MutableComponent (class_5250).
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;

import standin.Language;

public class class_5250 implements class_2561 {
    private final Object contents;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(Object contents) {
        this.contents = contents;
    }

    record Literal(String text) {
    }

    record Translatable(String key, Object[] args) {
    }

    /**
     * %d is read like %s here; the game's translations accept only %s and %%, and reject other
     * letters.
     */
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");

    /** The key of a translated text, or null (host helper). */
    public @Nullable String translationKey() {
        return contents instanceof Translatable t ? t.key() : null;
    }

    @Override
    public String ownText() {
        if (contents instanceof Literal l) {
            return l.text();
        }
        Translatable t = (Translatable) contents;
        String pattern = Language.get(t.key(), t.key());
        StringBuilder out = new StringBuilder();
        Matcher m = FORMAT.matcher(pattern);
        int next = 0;
        int last = 0;
        while (m.find()) {
            out.append(pattern, last, m.start());
            if (m.group(2).equals("%")) {
                out.append('%');
            } else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object arg = index >= 0 && index < t.args().length ? t.args()[index] : "";
                out.append(arg instanceof class_2561 c ? c.getString() : String.valueOf(arg));
            }
            last = m.end();
        }
        out.append(pattern.substring(last));
        return out.toString();
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public List<class_2561> method_10855() {
        return siblings;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(contents instanceof Translatable t ? new Translatable(t.key(), t.args().clone()) : contents);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    public class_5250 method_27694(UnaryOperator<class_2583> f) {
        this.style = f.apply(style);
        return this;
    }

    public class_5250 method_27692(class_124 format) {
        this.style = style.method_27706(format);
        return this;
    }

    public class_5250 method_27695(class_124... formats) {
        for (class_124 f : formats) {
            method_27692(f);
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the full string and the style only, so a literal and a translation that read
        // the same are equal here; the game compares contents and siblings.
        return o instanceof class_5250 c && c.getString().equals(getString()) && c.style.equals(style);
    }

    @Override
    public int hashCode() {
        return getString().hashCode();
    }

    @Override
    public String toString() {
        return contents instanceof Translatable t ? "translation{key='" + t.key() + "', args=" + Arrays.toString(t.args()) + "}" : "literal{" + ((Literal) contents).text() + "}";
    }
}
