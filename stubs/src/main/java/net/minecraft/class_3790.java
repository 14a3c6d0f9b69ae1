// Stand-in for Minecraft's PoolElementStructurePiece (class_3790): one template of a jigsaw
// structure, placed at its position with its rotation.
package net.minecraft;

public class class_3790 extends class_3443 {
    private final class_3499 template;
    private final class_2338 position;
    private final class_2470 rotation;

    public class_3790(class_3499 template, class_2338 position, class_2470 rotation) {
        super(template.box(position, rotation));
        this.template = template;
        this.position = position;
        this.rotation = rotation;
    }

    public void method_27236(class_5281 level, class_5138 structures, class_2794 generator, class_5819 random,
                             class_3341 bounds, class_2338 pivot, boolean keepJigsaws) {
        // structures, generator, random and pivot are ignored, and no structure processors run.
        // Minecraft applies the pool element's processors when it places a piece.
        template.place(level, position, rotation, bounds, keepJigsaws);
    }

    /** The template's jigsaws where this piece stands (host helper). */
    public java.util.List<class_3499.Jigsaw> jigsaws() {
        return template.jigsaws(position, rotation);
    }
}
