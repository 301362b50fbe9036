// Stand-in for Minecraft's Screen (class_437): what a screen renders.
package net.minecraft;

public class class_437 {
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }
}
