// Stand-in for Minecraft's ImposterProtoChunk (class_2821): a loaded chunk seen as one being generated.
package net.minecraft;

public class class_2821 extends class_2791 {
    public class_2821(class_2818 wrapped, boolean allowWrites) {
        // allowWrites is ignored: writes reach the level, which the game skips when it is false.
        super(wrapped.level, wrapped.method_12004());
    }
}
