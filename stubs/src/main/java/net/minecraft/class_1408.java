// Stand-in for Minecraft's PathNavigation (class_1408): a mob's path. The stand-in finds no paths,
// so there is never one to stop.
package net.minecraft;

public class class_1408 {
    public void method_6340() {
    }
}
