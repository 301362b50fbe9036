// Stand-in for Minecraft's IronGolemEntityRenderer (class_913): a biped-model renderer of class_1439 with its vanilla texture.
package net.minecraft;

public class class_913 extends class_927<class_1439, class_572<class_1439>> {
    public class_913(class_5617.class_5618 context) {
        super(context, new class_572<>(context.method_32167(class_5602.field_27638)), 0.5F);
    }

    @Override
    public class_2960 method_3931(class_1439 entity) {
        return method_3987(entity);
    }

    public class_2960 method_3987(class_1439 entity) {
        return new class_2960("minecraft", "textures/entity/iron_golem/iron_golem.png");
    }
}
