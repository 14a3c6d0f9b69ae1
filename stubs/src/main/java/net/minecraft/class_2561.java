// Stand-in for Minecraft's Component (class_2561): text that is literal or translated, with
// siblings; getString() resolves translations through the lang files.
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message, class_5348 {

    class_2583 method_10866();

    java.util.List<class_2561> method_10855();

    /** This part alone, resolved, without its siblings (host helper). */
    String ownText();

    @Override
    default String getString() {
        StringBuilder sb = new StringBuilder(ownText());
        for (class_2561 sibling : method_10855()) {
            sb.append(sibling.getString());
        }
        return sb.toString();
    }

    class_5250 method_27661();

    static class_5250 method_43470(String text) {
        return new class_5250(new class_5250.Literal(text));
    }

    static class_5250 method_43471(String key) {
        return new class_5250(new class_5250.Translatable(key, new Object[0]));
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(new class_5250.Translatable(key, args));
    }

    static class_5250 method_43473() {
        return new class_5250(new class_5250.Literal(""));
    }
}
