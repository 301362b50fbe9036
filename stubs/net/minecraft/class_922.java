// Stand-in for Minecraft's LivingEntityRenderer (class_922): scale, model pose and parts, features, texture.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    protected final M model;
    private final List<class_3887<T, M>> features = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    @Override
    public M method_4038() {
        return model;
    }

    protected boolean method_4046(class_3887<T, M> feature) {
        return features.add(feature);
    }

    protected void method_4042(T entity, class_4587 matrices, float amount) {
    }

    @Override
    public void render(T entity, List<String> frame) {
        method_4042(entity, new class_4587(frame), 1.0F);
        // Limb angle and distance are always zero here, whereas Minecraft feeds the entity's limb
        // animation, so limbs never swing.
        model.method_2819(entity, 0.0F, 0.0F, entity.field_6012, entity.getHeadYaw() - entity.field_6283, entity.method_36455());
        model.method_2828(new class_4587(frame), new class_4588(frame), 15728880, 0, 1.0F, 1.0F, 1.0F, 1.0F);
        for (class_3887<T, M> feature : features) {
            feature.render(entity, frame);
        }
        super.render(entity, frame);
    }
}
