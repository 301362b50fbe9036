// Stand-in for Minecraft's HostileEntity (class_1588): only what the mod calls.
package net.minecraft;

public class class_1588 extends class_1314 {
    public class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 method_26918() {
        return createLivingAttributes()
                .method_26868(class_5134.field_23717, 16.0)
                .method_26868(class_5134.field_23721, 2.0);
    }
}
