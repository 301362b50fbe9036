// Stand-in for Minecraft's VexEntity (class_1634): only what the mod calls.
package net.minecraft;

public class class_1634 extends class_1588 {
    private class_1308 owner;

    public class_1634(class_1299<? extends class_1634> type, class_1937 world) {
        super(type, world);
    }

    public class_1308 method_7182() {
        return owner;
    }
}
