// Stand-in for Minecraft's AbstractSkeletonEntity (class_1547): a class_1588 with nothing of its own that the mod calls.
package net.minecraft;

public class class_1547 extends class_1588 {
    public class_1547(class_1299<? extends class_1547> type, class_1937 world) {
        super(type, world);
    }
}
