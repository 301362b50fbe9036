// Stand-in for Minecraft's VexEntityRenderer (class_960): a biped-model renderer of class_1634 with its vanilla texture.
package net.minecraft;

public class class_960 extends class_909<class_1634, class_572<class_1634>> {
    public class_960(class_5617.class_5618 context) {
        super(context, new class_572<>(context.method_32167(class_5602.field_27638)), 0.5F);
    }

    @Override
    public class_2960 method_3931(class_1634 entity) {
        return method_4144(entity);
    }

    public class_2960 method_4144(class_1634 entity) {
        return new class_2960("minecraft", "textures/entity/illager/vex.png");
    }
}
