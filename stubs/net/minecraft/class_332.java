// Stand-in for Minecraft's DrawContext (class_332): records each fill, text and texture, in order, on an 854 x 480 screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> records = new ArrayList<>();

    public int method_51421() {
        // Fixed size; Minecraft's DrawContext gives the scaled window width and height.
        return 854;
    }

    public int method_51443() {
        return 480;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        records.add(String.format("fill %d %d %d %d #%08X", x1, y1, x2, y2, color));
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        records.add(String.format("text \"%s\" %d %d #%08X", text, x, y, color));
        return x + textRenderer.method_1727(text);
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        records.add(String.format("texture %s %d %d %dx%d", texture, x, y, width, height));
    }
}
