// Stand-in for Minecraft's WitherSkeletonEntity (class_1639): a class_1547 with nothing of its own that the mod calls.
package net.minecraft;

public class class_1639 extends class_1547 {
    public class_1639(class_1299<? extends class_1639> type, class_1937 world) {
        super(type, world);
    }
}
