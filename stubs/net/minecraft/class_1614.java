// Stand-in for Minecraft's SilverfishEntity (class_1614): a hostile mob that goes for the nearest player.
package net.minecraft;

public class class_1614 extends class_1588 {
    public class_1614(class_1299<? extends class_1614> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(1, new class_1347(this));
        this.field_6201.method_6277(4, new class_1366(this, 1.0, false));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }
}
