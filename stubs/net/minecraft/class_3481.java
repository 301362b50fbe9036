// Stand-in for Minecraft's BlockTags (class_3481): only what the mod calls; members are set in class_2246.
package net.minecraft;

public class class_3481 {
    public static final class_6862<class_2248> field_15471 = new class_6862<>(new class_2960("minecraft", "planks"));
    public static final class_6862<class_2248> field_15475 = new class_6862<>(new class_2960("minecraft", "logs"));
    public static final class_6862<class_2248> field_15503 = new class_6862<>(new class_2960("minecraft", "leaves"));
}
