// Stand-in for Minecraft's BlockHitResult (class_3965): the block, face and point a player aims at.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2350 direction;
    private final class_2338 blockPos;
    private final boolean miss;
    private final boolean inside;

    public class_3965(class_243 location, class_2350 direction, class_2338 pos, boolean inside) {
        this(false, location, direction, pos, inside);
    }

    private class_3965(boolean miss, class_243 location, class_2350 direction, class_2338 pos, boolean inside) {
        super(location);
        this.miss = miss;
        this.direction = direction;
        this.blockPos = pos;
        this.inside = inside;
    }

    public static class_3965 method_17778(class_243 location, class_2350 direction, class_2338 pos) {
        return new class_3965(true, location, direction, pos, false);
    }

    /** A hit on the middle of a block's face (host helper). */
    public static class_3965 onFace(class_2338 pos, class_2350 face) {
        return new class_3965(new class_243(pos.method_10263() + 0.5 + face.method_10148() * 0.5, pos.method_10264() + 0.5 + face.method_10164() * 0.5,
                pos.method_10260() + 0.5 + face.method_10165() * 0.5), face, pos, false);
    }

    public class_2338 method_17777() {
        return blockPos;
    }

    public class_2350 method_17780() {
        return direction;
    }

    public boolean method_17781() {
        return inside;
    }

    @Override
    public class_240 method_17783() {
        return miss ? class_240.field_1333 : class_240.field_1332;
    }
}
