// Stand-in for Minecraft's ItemEntity (class_1542): a dropped stack.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;
    private int pickupDelay;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.field_6052, world);
        this.stack = stack;
        // Starts still; Minecraft gives a new item a small random velocity.
        setPosition(x, y, z);
    }

    public class_1799 getStack() {
        return stack;
    }

    public void method_6988() {
        pickupDelay = 10;
    }

    @Override
    public String describe() {
        return super.describe() + " " + stack;
    }
}
