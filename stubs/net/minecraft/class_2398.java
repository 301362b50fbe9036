// Stand-in for Minecraft's ParticleTypes (class_2398): the particles the mod spawns, named after their fields.
package net.minecraft;

/**
 * These are bare names, unlike Minecraft's registered particle types.
 */
public class class_2398 {
    public static final class_2394 field_11214 = new class_2394("field_11214");
    public static final class_2394 field_11236 = new class_2394("field_11236");
    public static final class_2394 field_11237 = new class_2394("field_11237");
    public static final class_2394 field_11251 = new class_2394("field_11251");
    public static final class_2394 field_17909 = new class_2394("field_17909");
    public static final class_2394 field_22246 = new class_2394("field_22246");
    public static final class_2394 field_22248 = new class_2394("field_22248");
    public static final class_2394 field_23190 = new class_2394("field_23190");
}
