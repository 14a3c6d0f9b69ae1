// Stand-in for Minecraft's CommandSource (class_2165): who receives command output.
package net.minecraft;

public interface class_2165 {
    void method_43496(class_2561 message);
}
