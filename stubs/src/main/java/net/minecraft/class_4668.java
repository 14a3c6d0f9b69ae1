// Stand-in for Minecraft's RenderStateShard (class_4668): a named setup and clear-up of render state.
package net.minecraft;

public abstract class class_4668 {
    private final String name;
    private final Runnable setup;
    private final Runnable clear;

    protected class_4668(String name, Runnable setup, Runnable clear) {
        this.name = name;
        this.setup = setup;
        this.clear = clear;
    }

    public void method_23516() {
        setup.run();
    }

    public void method_23518() {
        clear.run();
    }

    @Override
    public String toString() {
        return name;
    }
}
