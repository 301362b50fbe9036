// Stand-in for Minecraft's EndermanEntity (class_1560): only what the mod calls, and the melee goals a subclass inherits.
package net.minecraft;

public class class_1560 extends class_1588 {
    public class_1560(class_1299<? extends class_1560> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(2, new class_1366(this, 1.0, false));
    }

    public boolean method_7028() {
        return method_29507() > 0;
    }

    public int method_29507() {
        return 0;
    }
}
