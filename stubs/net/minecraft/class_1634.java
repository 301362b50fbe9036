// Stand-in for Minecraft's VexEntity (class_1634): only what the mod calls, and the goals a subclass inherits: it goes for the nearest player.
package net.minecraft;

public class class_1634 extends class_1588 {
    private class_1308 owner;

    public class_1634(class_1299<? extends class_1634> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(4, new class_1366(this, 1.0, false));
        this.field_6185.method_6277(3, new class_1400<>(this, class_1657.class, true));
    }

    public class_1308 method_7182() {
        return owner;
    }
}
