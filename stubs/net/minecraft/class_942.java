// Stand-in for Minecraft's SilverfishEntityRenderer (class_942): a biped-model renderer of class_1614 with its vanilla texture.
package net.minecraft;

public class class_942 extends class_927<class_1614, class_572<class_1614>> {
    public class_942(class_5617.class_5618 context) {
        super(context, new class_572<>(context.method_32167(class_5602.field_27638)), 0.5F);
    }

    @Override
    public class_2960 method_3931(class_1614 entity) {
        return method_4108(entity);
    }

    public class_2960 method_4108(class_1614 entity) {
        return new class_2960("minecraft", "textures/entity/silverfish.png");
    }
}
