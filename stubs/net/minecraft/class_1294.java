// Stand-in for Minecraft's StatusEffects (class_1294): only what the mod calls.
package net.minecraft;

public class class_1294 {
    public static final class_1291 field_5909 = new class_1291("slowness");
    public static final class_1291 field_5919 = new class_1291("blindness");
    public static final class_1291 field_38092 = new class_1291("darkness");
    public static final class_1291 field_5902 = new class_1291("levitation");
    public static final class_1291 field_5906 = new class_1291("slow_falling");
    public static final class_1291 field_5904 = new class_1291("speed");
    public static final class_1291 field_5911 = new class_1291("weakness");
}
