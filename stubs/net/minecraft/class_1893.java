// Stand-in for Minecraft's Enchantments (class_1893): only what the mod calls.
package net.minecraft;

public class class_1893 {
    public static final class_1887 field_9118 = new class_1887("sharpness");
    public static final class_1887 field_9121 = new class_1887("knockback");
    public static final class_1887 field_9124 = new class_1887("fire_aspect");
    public static final class_1887 field_9119 = new class_1887("unbreaking");
    public static final class_1887 field_9110 = new class_1887("looting");
}
