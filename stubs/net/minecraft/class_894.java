// Stand-in for Minecraft's EndermanEntityRenderer (class_894): a biped-model renderer of class_1560 with its vanilla texture.
package net.minecraft;

public class class_894 extends class_927<class_1560, class_572<class_1560>> {
    public class_894(class_5617.class_5618 context) {
        super(context, new class_572<>(context.method_32167(class_5602.field_27638)), 0.5F);
    }

    @Override
    public class_2960 method_3931(class_1560 entity) {
        return method_3912(entity);
    }

    public class_2960 method_3912(class_1560 entity) {
        return new class_2960("minecraft", "textures/entity/enderman/enderman.png");
    }
}
