// Stand-in for Minecraft's Properties (class_2741): only what the mod calls.
package net.minecraft;

public class class_2741 {
    public static final class_2769<Boolean> field_12537 = new class_2769<>("open");
}
