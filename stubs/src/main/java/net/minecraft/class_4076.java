// Stand-in for Minecraft's SectionPos (class_4076): a 16-block cube's coordinates.
package net.minecraft;

public record class_4076(int x, int y, int z) {
    public static class_4076 method_18681(class_1923 chunk, int sectionY) {
        return new class_4076(chunk.field_9181, sectionY, chunk.field_9180);
    }
}
