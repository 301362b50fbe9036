// Stand-in for Minecraft's SkeletonEntityRenderer (class_946): a biped-model renderer of class_1547 with its vanilla texture.
package net.minecraft;

public class class_946 extends class_909<class_1547, class_572<class_1547>> {
    public class_946(class_5617.class_5618 context) {
        super(context, new class_572<>(context.method_32167(class_5602.field_27638)), 0.5F);
    }

    @Override
    public class_2960 method_3931(class_1547 entity) {
        return method_4119(entity);
    }

    public class_2960 method_4119(class_1547 entity) {
        return new class_2960("minecraft", "textures/entity/skeleton/skeleton.png");
    }
}
