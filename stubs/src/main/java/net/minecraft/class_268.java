// Stand-in for Minecraft's PlayerTeam (class_268): a scoreboard team with its colour and members.
package net.minecraft;

public class class_268 extends class_270 {
    private final String name;

    public class_268(String name) {
        this.name = name;
    }

    @Override
    public String method_1197() {
        return name;
    }

    /** The colour is read by nothing here. */
    public void method_1141(class_124 color) {
    }
}
