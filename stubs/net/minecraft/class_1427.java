// Stand-in for Minecraft's GolemEntity (class_1427): a class_1314 with nothing of its own that the mod calls.
package net.minecraft;

public class class_1427 extends class_1314 {
    public class_1427(class_1299<? extends class_1427> type, class_1937 world) {
        super(type, world);
    }
}
