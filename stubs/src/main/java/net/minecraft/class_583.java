// Stand-in for Minecraft's EntityModel (class_583): a model with the shared pose state.
package net.minecraft;

public abstract class class_583<T extends class_1297> extends class_3879 {
    public float field_3447;
    public boolean field_3449;
    public boolean field_3448;

    protected class_583() {
        super(class_1921::method_23578);
    }

    public void method_17081(class_583<?> other) {
        other.field_3447 = field_3447;
        other.field_3449 = field_3449;
        other.field_3448 = field_3448;
    }
}
