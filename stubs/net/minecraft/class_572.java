// Stand-in for Minecraft's BipedEntityModel (class_572): head, body, arms and legs.
package net.minecraft;

public class class_572<T extends class_1309> extends class_583<T> {
    private final class_630 root;
    public final class_630 head;

    public class_572(class_630 root) {
        this.root = root;
        this.head = root.method_32086("head");
        root.method_32086("body");
        root.method_32086("right_arm");
        root.method_32086("left_arm");
        root.method_32086("right_leg");
        root.method_32086("left_leg");
    }

    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        // Only the head turns here; Minecraft's biped also swings arms and legs from limb angle
        // and distance.
        head.field_3675 = headYaw * 0.017453292F;
        head.field_3654 = headPitch * 0.017453292F;
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        root.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
    }
}
