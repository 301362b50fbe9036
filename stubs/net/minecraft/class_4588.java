// Stand-in for Minecraft's VertexConsumer (class_4588): records each model part drawn into the frame.
package net.minecraft;

import java.util.List;

public class class_4588 {
    public final List<String> frame;

    public class_4588(List<String> frame) {
        this.frame = frame;
    }
}
