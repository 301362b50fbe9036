// Stand-in for Minecraft's PhantomEntity (class_1593): a class_1307 with nothing of its own that the mod calls.
package net.minecraft;

public class class_1593 extends class_1307 {
    public class_1593(class_1299<? extends class_1593> type, class_1937 world) {
        super(type, world);
    }
}
