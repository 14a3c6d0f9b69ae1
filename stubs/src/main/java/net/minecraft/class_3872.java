// Stand-in for Minecraft's BookViewScreen (class_3872): a screen showing a book's contents;
// drawing does nothing.
package net.minecraft;

public class class_3872 extends class_437 {
    private final class_3931 contents;

    public class_3872(class_3931 contents) {
        super(class_2561.method_43470(""));
        this.contents = contents;
    }

    /** The contents of a book, made from its item stack. */
    public static final class class_3931 {
        private final class_1799 book;

        private class_3931(class_1799 book) {
            this.book = book;
        }

        public static class_3931 method_17562(class_1799 book) {
            // The stack is only copied here, while Minecraft reads the book's pages from it.
            return new class_3931(book.method_7972());
        }
    }
}
