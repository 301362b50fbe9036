// Stand-in for Minecraft's MatrixStack (class_4587): records each scale into the frame.
package net.minecraft;

import java.util.List;

public class class_4587 {
    private final List<String> frame;

    public class_4587(List<String> frame) {
        this.frame = frame;
    }

    public void method_22905(float x, float y, float z) {
        frame.add(String.format("scale %.2f %.2f %.2f", x, y, z));
    }
}
