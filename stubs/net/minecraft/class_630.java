// Stand-in for Minecraft's ModelPart (class_630): a tree of named parts with cuboids and rotations.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class class_630 {
    public float field_3654;
    public float field_3675;
    public float field_3674;
    private final List<float[]> cuboids;
    private final Map<String, class_630> children;

    public class_630(List<float[]> cuboids, Map<String, class_630> children) {
        this.cuboids = cuboids;
        this.children = children;
    }

    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public Map<String, class_630> children() {
        return children;
    }

    public List<float[]> cuboids() {
        return cuboids;
    }

    /** Records each child part with its rotation and cuboid count. */
    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        // This part's own cuboids go unrecorded and the matrices are never rotated, whereas
        // Minecraft's ModelPart rotates the stack and draws its cuboids.
        children.forEach((name, part) -> {
            vertices.frame.add(String.format("part %s pitch %.2f yaw %.2f roll %.2f cuboids %d", name, part.field_3654, part.field_3675, part.field_3674, part.cuboids.size()));
            part.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
        });
    }
}
