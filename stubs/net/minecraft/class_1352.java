// Stand-in for Minecraft's Goal (class_1352): a goal that does nothing unless a subclass says so.
package net.minecraft;

public class class_1352 {
    public boolean method_6264() {
        return false;
    }

    public boolean method_6266() {
        return method_6264();
    }

    public void start() {
    }

    public void tick() {
    }

    public void stop() {
    }
}
